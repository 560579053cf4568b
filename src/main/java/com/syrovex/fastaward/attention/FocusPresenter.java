/*
 * Sends one request that ends the follow link between the user and a list of stores, and passes
 * its start, success and failure on to an ActionCallback. cancel clears the callback, so results
 * that arrive later go nowhere.
 */
package com.syrovex.fastaward.attention;

import android.content.Context;
import android.text.TextUtils;

import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.listener.ActionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Unfollows the given stores in one request and reports to the callback: onWarning at the
 * start, onLoaded when done, onFailure on failure.
 */
public class FocusPresenter {

    /**
     * Ids of the stores to unfollow; the list is kept as given and is read only when start runs.
     */
    private final List<String> storeIds;
    private Context context;
    private ActionCallback callback;

    public FocusPresenter(List<String> storeIds, Context context, ActionCallback callback) {
        this.storeIds = storeIds;
        this.context = context;
        this.callback = callback;
    }

    public void start() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "FOCUS_ON");
        // The ids go as one comma-joined string: ["12", "40"] becomes "12,40", and an empty list
        // sends an empty string.
        params.put("storePartyIds", TextUtils.join(",", storeIds));
        ApiRequest.cancelStoreRelation(params, new ApiSubscriber<Object>(context) {
            @Override
            public void onStart() {
                super.onStart();
                if (callback != null) {
                    callback.onWarning("");
                }
            }

            @Override
            public void onNext(Object result) {
                super.onNext(result);
                if (callback != null) {
                    // The server's result is passed on untyped.
                    callback.onLoaded(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        });
    }

    public void cancel() {
        callback = null;
        context = null;
    }
}
