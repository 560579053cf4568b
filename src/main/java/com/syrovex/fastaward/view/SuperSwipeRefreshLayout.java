/*
 * Extends the support swipe refresh with a load-more trigger. After each layout it finds the first
 * RecyclerView inside it and hooks a scroll listener onto that list. A downward scroll that
 * reaches the bottom calls loadMore. The loadingMore flag blocks repeat calls until the screen
 * reports the page done. Only onRefresh of the pull listener and onLoadMore and onPushEnable of
 * the push listener are called here.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pull down to refresh (the support SwipeRefreshLayout) plus push up to load more: when load more
 * is enabled and the list inside is scrolled to its end, the load-more listener runs once, until
 * footerLoadingFinish is called.
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private OnPushLoadMoreListener pushLoadMoreListener;
    private boolean loadMoreEnable = true;
    /**
     * True from the moment onLoadMore fires until footerLoadingFinish, so scroll events in between
     * start no second load.
     */
    private boolean loadingMore;
    private RecyclerView attachedList;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy > 0 means the user scrolled toward the end. canScrollVertically(1) being false
            // means no content is left below, so reaching the bottom by scrolling up never
            // triggers a load.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                loadMore();
            }
        }
    };

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        // Only onRefresh is wired to the base class's refresh listener. Passing null clears that
        // listener.
        setOnRefreshListener(listener == null ? null : new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushLoadMoreListener = listener;
    }

    public void setLoadMoreEnable(boolean enable) {
        this.loadMoreEnable = enable;
        if (pushLoadMoreListener != null) {
            // The push listener, if set, hears the new state through onPushEnable.
            pushLoadMoreListener.onPushEnable(enable);
        }
    }

    public void headerRefreshFinish() {
        // Hides the pull spinner; isRefreshing then turns false, so loadMore can fire again.
        setRefreshing(false);
    }

    public void footerLoadingFinish() {
        loadingMore = false;
    }

    private void loadMore() {
        // Load more is skipped while disabled, while a load or a pull refresh is running, or while
        // no listener is set.
        if (loadMoreEnable && !loadingMore && !isRefreshing() && pushLoadMoreListener != null) {
            loadingMore = true;
            pushLoadMoreListener.onLoadMore();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Re-searched on every layout because the list may be added or replaced later. The scroll
        // listener moves to the new list so the old one stops triggering loads.
        RecyclerView list = findList(this);
        if (list != attachedList) {
            if (attachedList != null) {
                attachedList.removeOnScrollListener(scrollListener);
            }
            attachedList = list;
            if (list != null) {
                list.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Depth-first search in child order: the first RecyclerView met wins, even if a later sibling
     * holds another one.
     */
    private static RecyclerView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
