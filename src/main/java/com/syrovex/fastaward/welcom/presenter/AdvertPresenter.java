/*
 * Requests one page of start-location banner adverts and forwards the outcome to an AttentionView
 * callback. The constructor stores the page and size strings, and onStart builds the query map and
 * issues the request through ApiRequest. The anonymous ApiSubscriber passes each lifecycle event
 * on: onError("") when the request starts, onSuccess with the page entity on a result, and
 * onMessage with the throwable's message on failure. onCancel drops the callback and context, and
 * onFinish does nothing.
 */
package com.syrovex.fastaward.welcom.presenter;

import android.content.Context;

import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AdvertisingEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.listener.AttentionView;
import com.syrovex.fastaward.listener.BasePresenter;

import java.util.HashMap;
import java.util.Map;

public class AdvertPresenter implements BasePresenter {
    private Context context = null;
    private AttentionView callback = null;
    private String size;
    private String page;

    public AdvertPresenter(String size, String page,  Context context, AttentionView callback) {
        this.context = context;
        this.size = size;
        this.callback = callback;
        this.page = page;
    }

    @Override
    public void onStart() {
        // Page and size come from the constructor as strings, while location and type are fixed,
        // so only start-location banners are requested.
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);
        map.put("location", "ADV_LOCATION_START");
        map.put("type", "ADV_BANNER");
        ApiRequest.getAdvertisingPage(map, new ApiSubscriber<BasePageEntity<AdvertisingEntity>>(context) {
            @Override
            public void onStart() {
                // The start hook is reported to the view as onError with an empty string, before
                // any response arrives.
                super.onStart();
                if (callback != null) {
                    callback.onError("");
                }
            }

            @Override
            public void onNext(BasePageEntity<AdvertisingEntity> entity) {
                handleEntity(entity);
            }

            public void handleEntity(BasePageEntity<AdvertisingEntity> entity) {
                // The base class's onNext runs first, then the whole page entity, not a single
                // advert, goes to the callback.
                super.onNext(entity);
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Each null check reads the presenter's field when the event fires, so once
                // onCancel has run no event reaches the view.
                super.onError(e);
                if (callback != null) {
                    callback.onMessage(e.getMessage());
                }
            }

        });
    }

    @Override
    public void onCancel() {
        // Clearing both references means a request still in flight no longer holds the view or
        // context through this presenter.
        if (callback != null) {
            callback = null;
        }
        if (context != null){
            context = null;
        }
    }

    @Override
    public void onFinish() {

    }
}
