/*
 * Handles the signed-in state, based on whether AppPrefs holds a non-empty token.
 */
package com.syrovex.fastaward.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.activity.LoginActivity;
import com.syrovex.fastaward.entity.EventBusEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.Set;

public class UserSessionUtil {

    /**
     * Signs the profile out of analytics and clears stored user info. It then replaces the push
     * tags with the single tag "out" and posts a "logout" EventBus event for subscribers.
     */
    public static void logout() {
        MobclickAgent.onProfileSignOff();
        AppPrefs.clearUserInfo();
        Set<String> tag = new HashSet<>();
        tag.add("out");
        JPushInterface.setTags(AppContext.getInstance(), 0, tag);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusEntity("logout"));
    }

    /**
     * With no token it opens LoginActivity with extra is_ok set to true and returns false, so
     * callers should stop the action. With a token it returns true and starts nothing.
     */
    public static boolean requireLogin(Context context) {
        if (TextUtils.isEmpty(AppPrefs.getToken())) {
            context.startActivity(new Intent(context, LoginActivity.class).putExtra("is_ok", true));
            return false;
        }
        return true;
    }

    public static boolean isLoggedIn(Context context, boolean requireLogin) {
        // Checks the token only and never opens the login screen.
        boolean isLoggedIn = !TextUtils.isEmpty(AppPrefs.getToken());
        return isLoggedIn;
    }

}
