package com.syrovex.fastaward.view.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs; the theme decides the window (see styles.xml).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // Without a theme argument every dialog uses App_Dialog.
        this(context, com.syrovex.fastaward.R.style.App_Dialog);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
