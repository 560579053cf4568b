/*
 * Keeps a table from view type to layout id for a multi-type list. A subclass picks each item's
 * view type in getViewType, and getLayoutId then looks up the layout registered under that type.
 * Layouts are registered either as one array indexed from 0 or one pair at a time, and mixing the
 * two modes throws.
 */
package com.syrovex.fastaward.adapter.multitype;

import android.support.annotation.LayoutRes;
import android.util.SparseIntArray;

import java.util.List;

abstract public class ViewTypeMapper<T> {

    private SparseIntArray layoutIds;
    private static final int NO_VIEW_TYPE = -255;
    private boolean arrayRegistered;
    private boolean singleRegistered;

    public ViewTypeMapper(SparseIntArray layoutIds) {
        this.layoutIds = layoutIds;
    }

    public ViewTypeMapper() {
    }

    public final int getItemViewType(List<T> data, int postion) {
        T item = data.get(postion);
        if (item != null) {
            // Null items skip getViewType and get -255, which has no layout unless one is
            // registered under that key.
            return getViewType(item);
        }
        return NO_VIEW_TYPE;
    }

    public final int getLayoutId(int viewType) {
        // SparseIntArray returns 0 for an unregistered view type. With the no-argument constructor
        // and no registration yet, layoutIds is still null here.
        return layoutIds.get(viewType);
    }

    protected abstract int getViewType(T item);

    private void putLayoutId(int viewType, @LayoutRes int layoutId) {
        if (null == layoutIds) {
            layoutIds = new SparseIntArray();
        }

        layoutIds.put(viewType, layoutId);
    }

    public ViewTypeMapper registerLayouts(@LayoutRes int... layouts) {

        arrayRegistered = true;
        // The own flag is set before the check, so even an empty array call locks out
        // registerLayout afterwards.
        checkRegisterMode(this.singleRegistered);

        // 以数组下标作为 viewType
        for (int i = 0; i < layouts.length; i++) {
            putLayoutId(i, layouts[i]);
        }
        return this;
    }

    public ViewTypeMapper registerLayout(int viewType,@LayoutRes int layout){
        singleRegistered = true;
        checkRegisterMode(this.arrayRegistered);

        putLayoutId(viewType,layout);

        return this;
    }

    private void checkRegisterMode(boolean registered) {
        if (registered) {
            throw new RuntimeException("Don't mess two register mode");
        }
    }
}
