/*
 * Connects the network-error panel in a ShowOrderFragment layout to the fragment's onClick retry,
 * through a click listener that debounces repeated taps. The constructor fails if the id is not in
 * the layout, and unbind removes the listener again.
 */
package com.syrovex.fastaward.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;

public class ShowOrderFragment_ViewBinding implements Unbinder {
    private ShowOrderFragment target;

    private View networkErrorRefreshView;

    @UiThread
    public ShowOrderFragment_ViewBinding(final ShowOrderFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.network_error_refresh, "method 'onClick'");
        networkErrorRefreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target makes a second unbind call throw instead of acting twice on the
        // listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        networkErrorRefreshView.setOnClickListener(null);
        networkErrorRefreshView = null;
    }
}
