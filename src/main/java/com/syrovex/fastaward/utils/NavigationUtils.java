package com.syrovex.fastaward.utils;

import android.app.Activity;
import android.content.Intent;

import com.syrovex.fastaward.activity.MainActivity;

/**
 * Goes back to the main screen, over the screens opened since, asking for one of its tabs.
 */
public class NavigationUtils {

    public static void goToMain(Activity activity, int tab) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP closes the screens above the main one. SINGLE_TOP hands this intent to the
        // running main screen instead of making a new one, so the tab reaches it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data_", tab);
        activity.startActivity(intent);
        // The calling screen is closed as well.
        activity.finish();
    }

    public static void navigateTo(Activity activity, int tab) {
        goToMain(activity, tab);
    }

    public static void openMainTab(Activity activity, int tab) {
        goToMain(activity, tab);
    }

    public static void openTab(Activity activity, int tab) {
        goToMain(activity, tab);
    }
}
