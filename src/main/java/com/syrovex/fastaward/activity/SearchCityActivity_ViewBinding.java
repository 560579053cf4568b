/*
 * Binds SearchCityActivity's three view fields from a root view and routes the back button,
 * through a debounced listener, to the no-argument onViewClicked. unbind clears the fields and
 * detaches that listener, and only one unbind is allowed.
 */
package com.syrovex.fastaward.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.LetterListView;

/**
 * //地理位置搜索
 */
public class SearchCityActivity_ViewBinding implements Unbinder {
    private SearchCityActivity target;
    private View backView;

    @UiThread
    public SearchCityActivity_ViewBinding(SearchCityActivity target) {
        // Uses the window's decor view, so the activity's content must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchCityActivity_ViewBinding(final SearchCityActivity target, View source) {
        this.target = target;

        // A missing id or a mismatched view type fails here with an exception naming the field.
        target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLetterListView = Utils.findRequiredViewAsType(source, R.id.letter_list_view, "field 'mLetterListView'", LetterListView.class);
        View view = Utils.findRequiredView(source, R.id.bt_left, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchCityActivity target = this.target;
        // Calling unbind twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditSearch = null;
        target.mRecyclerView = null;
        target.mLetterListView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
