package com.syrovex.fastaward.loadmore;

import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;

import com.syrovex.fastaward.adapter.base.BaseViewHolder;

/**
 * Base for the footer row shown under a list while more items load. Subclasses supply the layout
 * and the ids of the loading, fail and end views.
 */
public abstract class LoadMoreView {

    public static final int STATE_LOADING = 1;
    public static final int STATE_LOADING_FLAG = 2;
    public static final int STATE_FAIL = 3; //失败
    public static final int STATE_END = 4; //到最底部

    /**
     * Starts in STATE_LOADING, so a new footer shows none of its three views until the state is
     * changed.
     */
    private int state = STATE_LOADING;
    private boolean endEnabled = false;

    public void setState(int state){
        this.state = state;
    }

    public int getState(){
        return state;
    }

    /**
     * Shows at most one of the loading, fail and end views and hides the other two. Under
     * STATE_LOADING all three are hidden, and only STATE_LOADING_FLAG shows the loading view. An
     * unknown state leaves the views as they were.
     */
    public void applyState(BaseViewHolder view){
        switch (state){
            case STATE_LOADING:
                showLoadingView(view,false);
                showFailView(view,false);
                showEndView(view,false);
                break;
            case STATE_LOADING_FLAG:
                showLoadingView(view,true);
                showFailView(view,false);
                showEndView(view,false);
                break;
            case STATE_FAIL:
                showLoadingView(view,false);
                showFailView(view,true);
                showEndView(view,false);
                break;
            case STATE_END:
                showLoadingView(view,false);
                showFailView(view,false);
                showEndView(view,true);
                break;
        }
    }

    private void showLoadingView(BaseViewHolder view, boolean visible){
        view.setViewVisible(getLoadingViewId(),visible);
    }

    private void showFailView(BaseViewHolder view, boolean visible){
        view.setViewVisible(getFailViewId(),visible);
    }

    /**
     * An end view id of 0 means the layout has none, so it is skipped rather than looked up.
     */
    private void showEndView(BaseViewHolder view, boolean visible){
        final int viewId = getEndViewId();
        if (0 != viewId){
            view.setViewVisible(viewId,visible);
        }
    }

    public final void setEndEnabled(boolean b) {
        this.endEnabled = b;

    }

    /**
     * True when there is no end view at all, since then nothing has to be switched on, or when
     * setEndEnabled(true) was called.
     */
    public final boolean isLoadEndEnabled(){
        return 0 == getEndViewId() || this.endEnabled;
    }

    /**
     * Returns the Layout resource id of LoadMoreView
     *
     * @return the Layout resource id
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Returns the id of the view shown while loading.
     *
     * @return loading view id.
     */

    @IdRes
    protected abstract int getLoadingViewId();

    /**
     * Returns the id of the view shown when loading fails.
     *
     * @return fail view id
     */
    @IdRes
    protected abstract int getFailViewId();

    /**
     * Returns the id of the view shown at the end, or 0 if there is none.
     */
    @IdRes
    protected abstract int getEndViewId();

    /**
     * Reports only the flag and ignores whether an end view exists; isLoadEndEnabled also counts a
     * missing end view.
     */
    @Deprecated
    public boolean isEndEnabled() {
        return endEnabled;
    }
}
