/*
 * Binds SearchResultGainCashActivity's fields and click handlers with Butter Knife. Unlike the
 * other result screen, the back button and the search bar are both fields and click targets. Each
 * is therefore found once, cast to its declared type with castView, and kept so its debounced
 * listener can later be removed. unbind nulls every field, detaches both listeners, and throws if
 * called twice.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;

public class SearchResultGainCashActivity_ViewBinding implements Unbinder {
    private SearchResultGainCashActivity target;

    private View viewBtLeft;
    private View viewBtSearchBar;

    @UiThread
    public SearchResultGainCashActivity_ViewBinding(SearchResultGainCashActivity target) {
        // Looks views up from the window's decor view, so the layout must already be set. onCreate
        // binds after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultGainCashActivity_ViewBinding(final SearchResultGainCashActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_left, "field 'mBtLeft' and method 'onViewClicked'");
        // castView throws with the given description if the view is not an ImageView.
        target.mBtLeft = Utils.castView(view, R.id.bt_left, "field 'mBtLeft'", ImageView.class);
        viewBtLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTxSearch = Utils.findRequiredViewAsType(source, R.id.tx_search, "field 'mTxSearch'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_search_bar, "field 'mBtSearchBar' and method 'onViewClicked'");
        target.mBtSearchBar = Utils.castView(view, R.id.bt_search_bar, "field 'mBtSearchBar'", LinearLayout.class);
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
        SearchResultGainCashActivity target = this.target;
        // The target is cleared first, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mBtLeft = null;
        target.mTxSearch = null;
        target.mBtSearchBar = null;

        // Removing the listeners drops their reference to the activity along with the fields.
        viewBtLeft.setOnClickListener(null);
        viewBtLeft = null;
        viewBtSearchBar.setOnClickListener(null);
        viewBtSearchBar = null;
    }
}
