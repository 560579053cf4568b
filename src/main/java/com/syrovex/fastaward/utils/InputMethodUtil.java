/*
 * Shows and hides the soft keyboard for an EditText. It also checks, through the secure settings,
 * whether the input method named by INPUT_METHOD_ID is enabled or set as the default.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 系统输入法相关的辅助方法
 */
public class InputMethodUtil {

    /**
     * Full component id that the two settings checks compare against.
     */
    private static final String INPUT_METHOD_ID = "com.dada.inputmethod/com.dada.indiana.MyInputMethod";

    /**
     * showSoftInput can be ignored if the view lacks focus, so toggleSoftInput follows to force
     * the keyboard only when showSoftInput does not accept the request.
     */
    public static void showKeyboard(EditText editText, Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED)) {
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                    InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public static void hideKeyboard(EditText editText, Context context) {
        // Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static boolean isInputMethodActive(Context context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputManager.isActive();
    }

    public static boolean isInputMethodEnabled(Context context) {
        // ENABLED_INPUT_METHODS lists ids separated by colons, and the loop needs an exact match.
        // A null or empty setting returns false.
        String list = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS);
        if (!TextUtils.isEmpty(list)) {
            String[] array = list.split(":");
            if (array != null) {
                for (String str : array) {
                    if (INPUT_METHOD_ID.equals(str)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isDefaultInputMethod(Context context) {
        // Calling equals on the constant handles a null setting, which gives false.
        return INPUT_METHOD_ID.equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD));
    }

}
