/*
 * Fetches one page of followed stores for the stored location and passes the result to an
 * AttentionView. start sends the request, and each of the three subscriber callbacks checks the
 * view before calling it, because cancel can clear it while the request is still running.
 */
package com.syrovex.fastaward.attention;

import android.content.Context;

import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AttentionDetailBean;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.listener.AttentionView;
import com.syrovex.fastaward.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a page of the stores the user follows, nearest first, and reports it to the view, as
 * AdvertPresenter does: onError at the start, onSuccess with the page, onMessage on failure.
 */
public class AttentionPresenter {

    /**
     * Page size and page number go to the server as text, exactly as they were passed in.
     */
    private final String size;
    private final String page;
    /**
     * Not final so that cancel can drop it; the subscriber is built with it only when start runs.
     */
    private Context context;
    private AttentionView<BasePageEntity<AttentionDetailBean>> view;

    public AttentionPresenter(String size, String page, Context context, AttentionView<BasePageEntity<AttentionDetailBean>> view) {
        this.size = size;
        this.page = page;
        this.context = context;
        this.view = view;
    }

    public void start() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", size);
        // Longitude and latitude are read from the stored location each time start runs, so a
        // newer fix changes the next request.
        params.put("lng", AppPrefs.getLongitude());
        params.put("lat", AppPrefs.getLatitude());
        ApiRequest.getFavoritePage(params, new ApiSubscriber<BasePageEntity<AttentionDetailBean>>(context) {
            @Override
            public void onStart() {
                super.onStart();
                if (view != null) {
                    view.onError("");
                }
            }

            @Override
            public void onNext(BasePageEntity<AttentionDetailBean> entity) {
                super.onNext(entity);
                if (view != null) {
                    view.onSuccess(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base subscriber's own failure handling runs before the view is given the
                // message.
                super.onError(e);
                if (view != null) {
                    view.onMessage(e.getMessage());
                }
            }
        });
    }

    /**
     * A response that arrives after this reaches no view.
     */
    public void cancel() {
        view = null;
        context = null;
    }
}
