/*
 * Binds and clears the three view fields of ChangeUserNicknameActivity for ButterKnife. The
 * one-argument constructor searches the window's decor view. findRequiredViewAsType looks up each
 * id and casts it, using the quoted field name in its error message. unbind nulls the fields and
 * the stored target.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.TitleBarView;

public class ChangeUserNicknameActivity_ViewBinding implements Unbinder {
    private ChangeUserNicknameActivity target;

    @UiThread
    public ChangeUserNicknameActivity_ViewBinding(ChangeUserNicknameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeUserNicknameActivity_ViewBinding(ChangeUserNicknameActivity target, View source) {
        this.target = target;

        target.titlebarview = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'titlebarview'", TitleBarView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.nameInput = Utils.findRequiredViewAsType(source, R.id.name_input, "field 'nameInput'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeUserNicknameActivity target = this.target;
        // Clearing target below makes a second unbind fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebarview = null;
        target.text = null;
        target.nameInput = null;
    }
}
