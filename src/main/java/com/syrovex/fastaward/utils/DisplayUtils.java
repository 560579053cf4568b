/*
 * Converts between dp, sp and pixels and reads screen, status bar and navigation bar sizes from
 * the display metrics. Methods that check their context fall back to the application context from
 * AppContext when given null. Full-screen sizes come from Display.getRealMetrics called through
 * reflection, and the status bar height from the platform's internal dimension resource, each with
 * a fixed result when the reflective call fails.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.syrovex.fastaward.AppContext;

import java.lang.reflect.Method;

public class DisplayUtils {

    /**
     * 将dp装换为px
     *
     * @param context  上下文环境
     * @param dipValue 待转换的dp值
     * @return dp值对应的px值
     */
    public static int dpToPx(Context context, int dipValue) {
        // A null context falls back to the application context, so density then comes from the app
        // resources.
        if (context == null) {
            context = AppContext.getContext();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: at density 2.75, 10 dp gives 27.5 and returns 27.
        return (int) (dipValue * scale);
    }

    /**
     * 将px转换成dp
     *
     * @param context 上下文环境
     * @param pxValue 待转换的View的width或height
     * @return px值对应的dp值
     */
    public static int pxToDp(Context context, int pxValue) {
        if (context == null) {
            context = AppContext.getContext();
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Also truncates: at density 2.75, 100 px gives 36.36 and returns 36.
        return (int) (pxValue / scale);
    }


    public static int spToPx(Context context, int spValue) {
        if (context == null) {
            context = AppContext.getContext();
        }
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the cast rounds to nearest: at scaledDensity 2.75, 10 sp gives 27.5
        // and returns 28. scaledDensity includes the user's font size setting.
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * 获取底部导航的高度
     *
     * @param context 上下文环境
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        // Real height counts the system bars while getMetrics leaves them out, so the difference
        // is the bar height: 2340 real minus 2210 usable gives 130.
        int[] sizes = getRealScreenSize(context);
        int navigation = sizes[1];
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        return navigation - metrics.heightPixels;
    }

    public static int[] getRealScreenSize(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        // Stays {0, 0} if the reflective call fails, since the exception is caught and only
        // logged.
        int[] size = new int[2];
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            Method method = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            size[0] = metrics.widthPixels;
            size[1] = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static int getRealScreenHeight() {
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int height;
        try {
            Method method = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            height = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            // Falls back to Display.getHeight(), which gives the usable height without system
            // bars.
            height = display.getHeight();
        }
        return height;
    }

    /**
     * 获取状态栏高度
     * Returns the height of the status bar.
     *
     * @return The height of the status bar (in pixels).
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            context = AppContext.getContext();
        }
        // 获得状态栏高度
        int statusBarHeight = -1;
        try {
            // Reads the id of the platform's internal status_bar_height dimension by reflection,
            // then resolves that id to pixels through the app resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public static int getScreenWidth(Context context) {
        // The context parameter is not used; metrics always come from the application context.
        WindowManager windowManager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }


    /**
     * 返回设备的像素密度
     *
     * @param context
     * @return
     */
    public static float getScreenDensity(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /**
     * Expects the view to already have layout params; true sets MATCH_PARENT width and
     * WRAP_CONTENT height, false collapses the view to 0 by 0.
     */
    public static void setViewFullSize(View view, boolean isZero) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (isZero) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        view.setLayoutParams(layoutParams);
    }
}
