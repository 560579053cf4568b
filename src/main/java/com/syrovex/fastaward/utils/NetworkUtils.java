package com.syrovex.fastaward.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;

import com.syrovex.fastaward.AppConfig;
import com.syrovex.fastaward.AppContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Request headers, network state and the small helpers the screens share.
 */
public class NetworkUtils {

    private static final long FAST_CLICK_MILLIS = 500;
    /**
     * Starts one interval back so the very first tap never counts as fast.
     */
    private static long lastClickTime = -FAST_CLICK_MILLIS;

    /**
     * Headers of every API request: the signed-in user's token (empty when signed out), the
     * server time last seen, the device and the app version.
     */
    public static Map<String, String> getHeaders() {
        Context context = AppContext.getContext();
        Map<String, String> headers = new HashMap<>();
        headers.put("token", AppPrefs.getToken());
        headers.put("timestamp", AppPrefs.getTimesTamp());
        // String.valueOf keeps null out of the map when there is no ANDROID_ID, sending "null"
        // instead.
        headers.put("deviceId", String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
        headers.put("platform", "android");
        headers.put("version", AppConfig.VERSION_NAME);
        return headers;
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable(AppContext.getContext());
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isWifiConnected() {
        return NetworkUtil.isWifiConnected(AppContext.getContext());
    }

    public static boolean isContextDestroyed(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // An activity that is finishing already counts as destroyed. Any other context counts
            // only when it is null.
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra info, since only whether the package exists matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Gaode (GCJ-02) longitude and latitude to Baidu (BD-09), as {longitude, latitude}.
     */
    public static double[] convertToBaidu(double lng, double lat) {
        // Longitude comes first in both the arguments and the result. The input is not
        // range-checked, so any point is shifted.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * Math.PI * 3000.0 / 180.0);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * Math.PI * 3000.0 / 180.0);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    public static double[] toBaiduCoordinate(double lng, double lat) {
        return convertToBaidu(lng, lat);
    }

    public static double[] toBaiduLocation(double lng, double lat) {
        return convertToBaidu(lng, lat);
    }

    /**
     * How far the list has been scrolled down from its top, in pixels.
     */
    public static int computeScrollDistance(RecyclerView recyclerView) {
        // 0 when the list is at its top.
        return recyclerView.computeVerticalScrollOffset();
    }

    /**
     * True for a second tap within half a second of the one before.
     */
    public static synchronized boolean isFastClick(Context context) {
        // elapsedRealtime keeps the check clear of clock changes. Each call moves the mark, even a
        // fast one, so taps 400 ms apart all count as fast after the first. The mark is shared by
        // every screen.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        lastClickTime = now;
        return fast;
    }

    public static boolean isBackBlocked(Activity activity) {
        return isFastClick(activity);
    }

    public static boolean interceptBack(Context context) {
        return isFastClick(context);
    }

    /**
     * A local file path as a URL an image loader reads.
     */
    public static String getFileUri(String path) {
        return path == null || path.contains("://") ? path : "file://" + path;
    }

    public static String buildImageUrl(String path) {
        return getFileUri(path);
    }
}
