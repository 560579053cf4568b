/*
 * Connects ShopDetailActivity's annotated view fields to the views in its layout and later clears
 * them. The constructor looks up each view by id, checks that it exists and has the expected type,
 * and assigns it to the activity's package-private field. unbind nulls the same fields so the
 * views are no longer held through the activity. It can run only once, because the target
 * reference is cleared on the first call.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.EmptyRecyclerView;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;

public class ShopDetailActivity_ViewBinding implements Unbinder {
    private ShopDetailActivity target;

    @UiThread
    public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopDetailActivity_ViewBinding(ShopDetailActivity target, View source) {
        this.target = target;

        target.mBackBt = Utils.findRequiredView(source, R.id.btnBack, "field 'mBackBt'");
        target.mSearchView = Utils.findRequiredView(source, R.id.search_view, "field 'mSearchView'");
        target.mServiceBt = Utils.findRequiredView(source, R.id.btnCustomerService, "field 'mServiceBt'");
        target.mShareBt = Utils.findRequiredView(source, R.id.btnShare, "field 'mShareBt'");
        target.imgShopLogo = Utils.findRequiredViewAsType(source, R.id.imgShopLogo, "field 'imgShopLogo'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        target.mActivityText = Utils.findRequiredViewAsType(source, R.id.tvActivityMsg, "field 'mActivityText'", TextView.class);
        target.mPayAttention = Utils.findRequiredViewAsType(source, R.id.pay_attention_bt, "field 'mPayAttention'", TextView.class);
        target.mShopSummary = Utils.findRequiredViewAsType(source, R.id.tvShopSummary, "field 'mShopSummary'", TextView.class);
        target.mShopDistance = Utils.findRequiredViewAsType(source, R.id.shop_distance, "field 'mShopDistance'", TextView.class);
        target.mShopFans = Utils.findRequiredViewAsType(source, R.id.shop_fans, "field 'mShopFans'", TextView.class);
        target.mAllPrizeBt = Utils.findRequiredViewAsType(source, R.id.product_detail_bt, "field 'mAllPrizeBt'", TextView.class);
        target.mAllPromotionBt = Utils.findRequiredViewAsType(source, R.id.participate_record_bt, "field 'mAllPromotionBt'", TextView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", EmptyRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopDetailActivity target = this.target;
        // A second call is rejected, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackBt = null;
        target.mSearchView = null;
        target.mServiceBt = null;
        target.mShareBt = null;
        target.imgShopLogo = null;
        target.tvShopName = null;
        target.mActivityText = null;
        target.mPayAttention = null;
        target.mShopSummary = null;
        target.mShopDistance = null;
        target.mShopFans = null;
        target.mAllPrizeBt = null;
        target.mAllPromotionBt = null;
        target.mRefresh = null;
        target.mRecyclerView = null;
    }
}
