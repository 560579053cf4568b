/*
 * Sets up the application process. attachBaseContext installs MultiDex, and then onCreate stores
 * the context and instance in static fields, starts the third-party SDKs and sets first-launch
 * preference flags. The static getters return null until onCreate has run. The crash reporter
 * learns whether this is the main process by comparing the package name with the process name
 * found through ActivityManager.
 */
package com.syrovex.fastaward;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.Utils;
import com.syrovex.fastaward.utils.AppInfoUtils;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.cache.DataCache;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.ta.utdid2.device.UTDevice;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.List;

public class AppContext extends Application {

    public static DataCache dataStore;
    private static AppContext instance;
    private static Context appContext;

    private Typeface typeface;
    private String boldFlag = "1";

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be stored before initSdks, because initCrashReport reads the context back
        // through getContext().
        appContext = getApplicationContext();
        instance = this;

        initSdks();
        initSettings();
    }

    private void initSettings() {
        // These two flags are set true on every launch. The block below runs only while the
        // first-install flag is unset, and it sets that flag so later launches skip it.
        AppPrefs.setAppFirstStart(true);
        AppPrefs.setFirstShowPast(true);

        if (!AppPrefs.isAppFirstInstall()) {
            AppPrefs.setAppFirstInstall(true);
            AppPrefs.setFirstShowLeadDrawPrize(true);
            AppPrefs.setFirstShowLeadActivity(true);
            AppPrefs.setFirstShowLeadMall(true);
            AppPrefs.setFirstShowLeadMine1(true);
            AppPrefs.setFirstShowLeadMine2(true);
        }
    }

    /*
        初始化第三方sdk
     */
    private void initSdks() {
        Utils.init(this);
        LogUtils.log("  isUIProcess   " + isMainProcess(this));
        initCrashReport();
        initJPush();

        dataStore = DataCache.get(this);

        // boldFlag starts as "1", so this picks Typeface.DEFAULT unless the field holds "0" when
        // initSdks runs.
        if (boldFlag != null && boldFlag.equals("0")) {
            typeface = Typeface.DEFAULT_BOLD;
        } else {
            typeface = Typeface.DEFAULT;
        }

        initUmeng();
        WbSdk.install(this,new AuthInfo(getApplicationContext(),"YOUR_WEIBO_APP_KEY","https://api.weibo.com/oauth2/default.html","email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));


    }
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY",
                "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "https://api.weibo.com/oauth2/default.html");
    }
    private void initCrashReport() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getContext());
        strategy.setDeviceID(UTDevice.getUtdid(this));
        strategy.setAppChannel(AppInfoUtils.getChannel());
        // This passes true only when the package name equals the current process name, that is, in
        // the main process.
        strategy.setUploadProcess(isMainProcess(this));
        strategy.setAppVersion(AppInfoUtils.getVersionName());
        CrashReport.initCrashReport(getContext(), "YOUR_BUGLY_APP_ID", false, strategy);
    }
    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private static boolean isMainProcess(Context context) {
        return TextUtils.equals(context.getPackageName(), getProcessName(context));
    }

    public Typeface getTypeface() {
        return typeface;
    }

    private static String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        // The system may return null here. In that case, or when no entry matches this pid, the
        // null name makes isMainProcess false, since TextUtils.equals matches only equal strings
        // or two nulls.
        if (runningAppProcesses == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs in attachBaseContext, before onCreate, so classes in secondary dex files can
        // be loaded by the time the SDKs initialize.
        MultiDex.install(this);
    }

    public synchronized static Context getContext() {
        return appContext;
    }

    public static synchronized AppContext getInstance() {
        return instance;
    }
}
