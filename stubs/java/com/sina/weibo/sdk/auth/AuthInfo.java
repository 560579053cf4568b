// Stand-in for the Weibo 4.x SDK (not served by a registry): the app's Weibo key, redirect URL
// and scope as the app registers them; there is no Weibo app or server behind it.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
