/*
 * Assigns MallFirstLevelActivity's three bound fields, the recycler view, the refresh layout and
 * the title bar, by looking up their view ids, and sets them back to null on unbind. The
 * one-argument constructor searches the activity window's decor view.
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

public class MallFirstLevelActivity_ViewBinding implements Unbinder {
    private MallFirstLevelActivity target;

    @UiThread
    public MallFirstLevelActivity_ViewBinding(MallFirstLevelActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MallFirstLevelActivity_ViewBinding(MallFirstLevelActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the expected class, with the quoted field name in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SuperSwipeRefreshLayout.class);
        target.mTitleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar_view, "field 'mTitleBarView'", TitleBarView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MallFirstLevelActivity target = this.target;
        // A binding can be cleared only once; a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefresh = null;
        target.mTitleBarView = null;
    }
}
