/*
 * Assigns MallProductListActivity's title bar, recycler view and refresh layout fields by looking
 * up their view ids, and sets them back to null on unbind. The one-argument constructor searches
 * the window's decor view.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.SuperSwipeRefreshLayout;
import com.syrovex.fastaward.view.TitleBarView;

public class MallProductListActivity_ViewBinding implements Unbinder {
    private MallProductListActivity target;

    @UiThread
    public MallProductListActivity_ViewBinding(MallProductListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallProductListActivity_ViewBinding(MallProductListActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the expected class, with the quoted field name in the message.
        target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MallProductListActivity target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBarView = null;
        target.mRecyclerView = null;
        target.mRefresh = null;
    }
}
