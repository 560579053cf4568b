/*
 * Cancels a batch of favorites on the server in one request and reports progress to an
 * ActionCallback. onStart joins the ids into one comma-separated string, then picks the endpoint
 * by status. "PRODUCT_COLLECT" goes to cancelStoreFollow; every other status goes to
 * cancelStoreRelation with a fixed type and the status itself. Both subscribers forward start,
 * result and error to the callback the same way. onCancel drops the callback and context so later
 * responses reach no listener.
 */
package com.syrovex.fastaward.wefavorite.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syrovex.fastaward.listener.ActionCallback;
import com.syrovex.fastaward.listener.BasePresenter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CancelFavoritePresenter implements BasePresenter {

    private Context context = null;

    /**
     * The constructor stores the caller's list itself, not a copy, so the caller's later changes
     * to it are visible here.
     */
    private List<String> ids = new ArrayList<>();

    private String status;

    private ActionCallback callback = null;

    public CancelFavoritePresenter(List<String> ids, Context context, String status, ActionCallback callback) {
        this.context = context;
        this.ids = ids;
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {

        // Join the selected ids into a comma-separated list
        StringBuilder sb = new StringBuilder();

        // A single id is appended as is; an empty list leaves the joined string empty.
        if (ids.size() == 1) {
            sb.append(ids.get(0));
        } else {
            // Several ids get a comma after every entry but the last, e.g. ["12","34","56"]
            // becomes "12,34,56".
            for (int i = 0; i < ids.size(); i++) {
                if (ids.size() - 1 == i) {
                    sb.append(ids.get(i));
                } else {
                    sb.append(ids.get(i) + ",");
                }
            }
        }

        Map<String, String> params = new HashMap<>();

        // The product tab and the other tabs use different endpoints and parameter names for the
        // same joined id string.
        if (TextUtils.equals(status, "PRODUCT_COLLECT")) {
            params.put("ids", sb.toString());

            ApiRequest.cancelStoreFollow(params, new ApiSubscriber<Object>(context) {
                // The callback hears of the request's start through onWarning with an empty hint;
                // in FavoriteActivity that shows the loading view.
                @Override
                public void onStart() {
                    super.onStart();
                    if (callback != null) {
                        callback.onWarning("");
                    }
                }

                @Override
                public void onNext(Object entity) {
                    super.onNext(entity);
                    if (callback != null) {
                        callback.onLoaded(entity);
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
        } else {

            // Non-product favorites are sent with type "COLLECT", the caller's status and the ids
            // under "storePartyIds".
            params.put("type", "COLLECT");
            params.put("status", status);
            params.put("storePartyIds", sb.toString());

            ApiRequest.cancelStoreRelation(params, new ApiSubscriber<Object>(context) {
                @Override
                public void onStart() {
                    super.onStart();
                    if (callback != null) {
                        callback.onWarning("");
                    }
                }

                @Override
                public void onNext(Object entity) {
                    super.onNext(entity);
                    if (callback != null) {
                        callback.onLoaded(entity);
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

    }

    @Override
    public void onCancel() {
        // The subscribers read the callback field through this presenter, so once it is null their
        // null checks skip every later notification.
        if (callback != null) {
            callback = null;
        }
        if (context != null) {
            context = null;
        }
    }
}
