/*
 * Binds SearchActivity's annotated fields to views found in a root view and attaches debounced
 * click listeners that forward to onViewClicked. unbind reverses both steps. The binding must be
 * created after the activity's layout is set, since every lookup requires its view to exist. It
 * keeps the three clicked views so that unbind can detach their listeners.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.FlowLayout;

/**
 * search
 */
public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what makes a second unbind fail.
     */
    private SearchActivity target;
    private View cancelView;
    private View searchBarView;
    private View emptyRecordView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        // Looks views up from the window's decor view, so the activity's content must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is missing or
        // the view has another type.
        target.mTxHotSearch = Utils.findRequiredViewAsType(source, R.id.tx_hot_search, "field 'mTxHotSearch'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'mFlowLayout'", FlowLayout.class);
        target.mTxHistorySearch = Utils.findRequiredViewAsType(source, R.id.tx_history_search, "field 'mTxHistorySearch'", TextView.class);
        // This view is both a bound field and a click source, so it is found once and then cast to
        // the field type.
        View view = Utils.findRequiredView(source, R.id.bt_empty_record, "field 'mBtEmptyRecord' and method 'onViewClicked'");
        target.mBtEmptyRecord = Utils.castView(view, R.id.bt_empty_record, "field 'mBtEmptyRecord'", TextView.class);
        emptyRecordView = view;
        // The debouncing listener drops clicks arriving too close together, so a double tap does
        // not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.layout_history, "field 'mLayoutHistory'", LinearLayout.class);
        target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
        View view2 = Utils.findRequiredView(source, R.id.bt_search_bar, "method 'onViewClicked'");
        searchBarView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.bt_cancel, "method 'onViewClicked'");
        cancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws instead of running on already-cleared references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxHotSearch = null;
        target.mFlowLayout = null;
        target.mTxHistorySearch = null;
        target.mBtEmptyRecord = null;
        target.mRecyclerView = null;
        target.mLayoutHistory = null;
        target.mEditSearch = null;
        target.mScrollView = null;

        // Listeners are detached so the views no longer hold references back to the activity.
        emptyRecordView.setOnClickListener(null);
        emptyRecordView = null;
        searchBarView.setOnClickListener(null);
        searchBarView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
