/*
 * Supplies app facts read from the platform: the version name, cached after the first successful
 * lookup, and the packaging channel with a fallback name.
 */
package com.syrovex.fastaward.utils;

import android.text.TextUtils;

import com.syrovex.fastaward.AppContext;
import com.sdk.channel.reader.ChannelReader;

/**
 * APP信息工具类
 */
public class AppInfoUtils {
    /**
     * App的版本号
     */
    private static volatile int cachedVersionCode = -1;
    /**
     * App的版本名
     */
    private static volatile String cachedVersionName = null;

    /**
     * 渠道
     */
    private static volatile String cachedChannel = null;

    private static final String CHANNEL_KEY = "fast_award_channel";

    /**
     * @brief 获取应用程序的版本名
     */
    public static String getVersionName() {
        // Double-checked locking on the volatile field means the lock is taken only while the name
        // is still unknown; if the package lookup throws, the field stays null and the next call
        // tries again.
        if (cachedVersionName == null) {
            synchronized (AppInfoUtils.class) {
                if (cachedVersionName == null) {
                    try {
                        cachedVersionName = AppContext.getContext().getPackageManager().getPackageInfo(
                                AppContext.getContext().getPackageName(), 0).versionName;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachedVersionName;
    }

    /**
     * 获取当前APP包的渠道信息，没有时返回"default"
     */
    public static String getChannel() {
        // Returns "default" when the channel reader yields null or an empty string; otherwise it
        // returns the reader's value, which is read a second time.
        return TextUtils.isEmpty(ChannelReader.getChannel(AppContext.getContext())) ? "default" : ChannelReader.getChannel(AppContext.getContext());
    }
}
