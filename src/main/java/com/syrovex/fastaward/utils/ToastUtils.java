/*
 * Every helper ends in show(String), which skips null or empty text and uses the application
 * context from AppContext, so callers need no activity. Resource ids are resolved to text first
 * and then go through the same empty check.
 */
package com.syrovex.fastaward.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.syrovex.fastaward.AppContext;

/**
 * Short toasts from anywhere, text or string resource.
 */
public class ToastUtils {

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        show(AppContext.getContext().getString(resId));
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void showText(String msg) {
        show(msg);
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showShort(int resId) {
        show(resId);
    }
}
