/*
 * Supplies the stock load-more layout and its view ids to LoadMoreView. Because the end id is
 * non-zero, isLoadEndEnabled there follows setEndEnabled.
 */
package com.syrovex.fastaward.loadmore;

import com.syrovex.fastaward.R;

public final class DefaultLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.quick_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
