/*
 * Binds SearchResultActivity's annotated fields and click handlers with Butter Knife. The
 * constructor looks up each view in source, assigns it to the activity's field, and throws with
 * the given description if a view is missing or has the wrong type. It then routes clicks on the
 * back button and the search bar to onViewClicked through debounced listeners. unbind reverses all
 * of this, and calling it a second time throws.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
    private SearchResultActivity target;

    /**
     * Kept so unbind can detach the click listeners it attached.
     */
    private View viewBtLeft;
    private View viewBtSearchBar;

    @UiThread
    public SearchResultActivity_ViewBinding(SearchResultActivity target) {
        // Uses the activity window's decor view as the lookup root, so this must run after
        // setContentView. onCreate binds in that order.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
        this.target = target;

        View view;
        target.imgTopProjection = Utils.findRequiredViewAsType(source, R.id.img_top_projection, "field 'imgTopProjection'", ImageView.class);
        target.mBtSendThePrize = Utils.findRequiredViewAsType(source, R.id.bt_send_the_prize, "field 'mBtSendThePrize'", RadioButton.class);
        target.mBtActivity = Utils.findRequiredViewAsType(source, R.id.bt_activity, "field 'mBtActivity'", RadioButton.class);
        target.mBtProduct = Utils.findRequiredViewAsType(source, R.id.bt_product, "field 'mBtProduct'", RadioButton.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
        target.mTxSearch = Utils.findRequiredViewAsType(source, R.id.tx_search, "field 'mTxSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_left, "method 'onViewClicked'");
        viewBtLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_search_bar, "method 'onViewClicked'");
        viewBtSearchBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchResultActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTopProjection = null;
        target.mBtSendThePrize = null;
        target.mBtActivity = null;
        target.mBtProduct = null;
        target.mRadioGroup = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mTxSearch = null;

        // Detaching the listeners drops the anonymous classes' reference to the activity.
        viewBtLeft.setOnClickListener(null);
        viewBtLeft = null;
        viewBtSearchBar.setOnClickListener(null);
        viewBtSearchBar = null;
    }
}
