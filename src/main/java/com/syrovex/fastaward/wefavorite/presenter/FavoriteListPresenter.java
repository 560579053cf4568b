/*
 * Loads one page of the user's favorites for a single tab and hands the result to an
 * AttentionView. onStart builds the page, size and status parameters. For any status other than
 * "PRODUCT_COLLECT" it adds the stored longitude and latitude and calls getCollectionPage; for
 * product favorites it calls getStorePage without coordinates. Both subscribers route start, data
 * and error to the view the same way. onCancel clears the view so responses that arrive later are
 * ignored.
 */
package com.syrovex.fastaward.wefavorite.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.syrovex.fastaward.listener.AttentionView;
import com.syrovex.fastaward.listener.BasePresenter;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.FavoriteBean;
import com.syrovex.fastaward.utils.AppPrefs;

import java.util.HashMap;
import java.util.Map;

public class FavoriteListPresenter implements BasePresenter {

    private String page;
    private String pageSize;
    private String status;
    private Context context = null;

    private AttentionView view = null;

    /**
     * Page and size arrive as strings because they go straight into the request map unchanged,
     * e.g. page "0" and size "10".
     */
    public FavoriteListPresenter(String pageSize, String page, String status, Context context, AttentionView view) {
        this.context = context;
        this.pageSize = pageSize;
        this.page = page;
        this.status = status;
        this.view = view;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("size", pageSize);
        params.put("status", status);
        // Only the non-product tabs send a location, read from AppPrefs at request time.
        if(!TextUtils.equals(status, "PRODUCT_COLLECT")){
            params.put("lng", AppPrefs.getLongitude());
            params.put("lat", AppPrefs.getLatitude());
            ApiRequest.getCollectionPage(params, new ApiSubscriber<BasePageEntity<FavoriteBean>>(context) {
                // At subscription start the view is told onError with an empty hint;
                // MyFavoriteFragment answers that by hiding loading and ending the refresh
                // indicator.
                @Override
                public void onStart() {
                    super.onStart();
                    if (view != null) {
                        view.onError("");
                    }
                }

                @Override
                public void onNext(BasePageEntity<FavoriteBean> entity) {
                    super.onNext(entity);
                    if (view != null) {
                        view.onSuccess(entity);
                    }
                }

                // A failed request reaches the view as onMessage with the throwable's message,
                // which may be null.
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (view != null) {
                        view.onMessage(e.getMessage());
                    }
                }
            });
        }
        else {
            // Product favorites use the same parameters minus the coordinates and deliver the same
            // page type.
            ApiRequest.getStorePage(params, new ApiSubscriber<BasePageEntity<FavoriteBean>>(context) {
                @Override
                public void onStart() {
                    super.onStart();
                    if (view != null) {
                        view.onError("");
                    }
                }

                @Override
                public void onNext(BasePageEntity<FavoriteBean> entity) {
                    super.onNext(entity);
                    if (view != null) {
                        view.onSuccess(entity);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (view != null) {
                        view.onMessage(e.getMessage());
                    }
                }
            });
        }

    }

    @Override
    public void onCancel() {
        // The subscribers reach the view through this presenter, so clearing it stops onSuccess
        // and onMessage from touching a destroyed view.
        if (view != null) {
            view = null;
        }
        if (context != null) {
            context = null;
        }
    }
}
