package com.syrovex.fastaward.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts a tap on an advert on the server (广告点击数添加) before the advert is routed.
 */
public class ProductNavigator {

    public static void addAdvertisingHits(Context context, String advertId) {
        // A null or empty id sends no request.
        if (TextUtils.isEmpty(advertId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", advertId);
        ApiRequest.addAdvertisingHits(params, new ApiSubscriber<Object>(context));
    }
}
