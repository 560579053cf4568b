/*
 * A bottom-anchored popup that shows a vertical stack of tappable text rows built from a list of
 * strings. setTextList rebuilds the rows, and each row's click reports its index to the
 * OnItemClick listener. The constructor fixes the popup's width, animation and dismiss behaviour
 * once, so subclasses only swap the content.
 */
package com.syrovex.fastaward.view.PopupWindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovex.fastaward.R;

import java.util.List;

/**
 * A list of choices that slides up from the bottom; a tap reports the choice's position.
 */
public class BaseBottomPopupWindow extends PopupWindow {

    public interface OnItemClick {
        void onClick(View view, int pos);
    }

    private final Activity activity;
    private final LinearLayout listView;
    private OnItemClick onItemClick;

    /**
     * Full width and wrap-content height make the popup hug the bottom edge. With a background
     * drawable set and outside touch enabled, a tap outside the popup dismisses it.
     */
    public BaseBottomPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        listView = new LinearLayout(activity);
        listView.setOrientation(LinearLayout.VERTICAL);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.white)));
        setAnimationStyle(R.style.AnimBottom);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setTextList(List<String> texts) {
        // Old rows are removed first, so calling this twice replaces the list instead of appending
        // to it.
        listView.removeAllViews();
        // 14 dp converted to pixels; at a density of 2.0 that is 28 px on every side of each row.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < texts.size(); i++) {
            // A final copy of i per row, so each click listener reports its own row's index.
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(texts.get(i));
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setTextColor(activity.getResources().getColor(R.color.text_color_default));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it may be set before or after the
                    // rows are built, and a missing listener makes taps do nothing.
                    if (onItemClick != null) {
                        onItemClick.onClick(v, position);
                    }
                }
            });
            listView.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
