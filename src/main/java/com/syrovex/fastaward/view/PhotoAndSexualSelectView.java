/*
 * Bottom popup listing string options with a cancel button. Callers fill it with setList and
 * receive clicked positions through OnItemClick. The constructor inflates the content and sets a
 * full-width, wrap-height, focusable window with a bottom animation and a black background. It
 * also adds a touch listener that dismisses the popup on taps above the list. Each show override
 * dims the host Activity window to 0.25 alpha, and setOnDismissListener sets the alpha back to 1
 * at the moment it is called.
 */
package com.syrovex.fastaward.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoAndSexualSelectView extends PopupWindow {

    //取消按钮
    private TextView cancel;

    //recyclerview界面
    private RecyclerView recyclerview;
    private Context mContext;
    private Adapter adapter;
    /**
     * Holds this popup so the anonymous click listener can dismiss it.
     */
    private PhotoAndSexualSelectView rootview;

    public PhotoAndSexualSelectView(Context context) {
        super(context);
        mContext = context;
        rootview = this;
        // Inflated with a null root, so the popup's size comes from the explicit setWidth and
        // setHeight calls.
        View view = LayoutInflater.from(context).inflate(R.layout.view_change_person_info, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take input focus while it is shown.
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.black)));
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touch y is relative to the content view. An ACTION_UP above the list's top edge
                // dismisses, for example y 40 with top 120. Returning true for every event claims
                // ACTION_DOWN, which is what lets the matching ACTION_UP arrive here.
                int top = view.findViewById(R.id.recyclerview).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        initview(view);
    }


    //初始化View
    private void initview(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rootview.dismiss();
            }
        });

        // The adapter starts with an empty list, so the popup shows no rows until setList is
        // called.
        adapter = new Adapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(mContext));

    }


    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setList(List<String> list) {
        // The adapter keeps the given list reference and redraws every row; a null list would
        // throw in getItemCount.
        adapter.setList(list);
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

        private List<String> list = new ArrayList<>();

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_per_info_view_select, parent, false));
        }

        @Override
        public void onBindViewHolder(Adapter.ViewHolder holder, final int position) {
            // The position is captured at bind time. notifyDataSetChanged rebinds every row after
            // a setList, so it stays in step with the list index.
            holder.type.setText(list.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped when no listener is registered.
                    if (onItemClick != null) {
                        onItemClick.onClick(view, position);
                    }
                }
            });
        }

        public void setList(List<String> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView type;

            public ViewHolder(View itemView) {
                super(itemView);
                type = itemView.findViewById(R.id.type);
            }
        }
    }

    public interface OnItemClick {
        void onClick(View view, int position);
    }

    /**
     * Each show variant calls the base method first, then dims the activity behind the popup.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        setBackgroundAlpha();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        setBackgroundAlpha();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setBackgroundAlpha();
    }

    private void setBackgroundAlpha() {
        // A null context fails the instanceof check, so non-Activity contexts show the popup
        // without dimming.
        if (mContext != null && mContext instanceof Activity) {

            WindowManager.LayoutParams lp = (((Activity) mContext).getWindow()).getAttributes();
            lp.alpha = 0.25f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
        if (mContext != null && mContext instanceof Activity) {
            WindowManager.LayoutParams lp = (((Activity) mContext).getWindow()).getAttributes();
            // Full alpha restores the activity window to normal brightness.
            lp.alpha = 1f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }
}
