/*
 * Shows a bottom-anchored list of strings in a popup, with optional preview, file-name and
 * complete views that callers reach through getters and wire up themselves. Rows come from
 * setList, which swaps the inner adapter's list and redraws it; a row tap reports the row position
 * to the OnItemClick listener. Every show override dims the host window to alpha 0.25 after the
 * super call, and dismiss restores alpha 1, both only when the context is an Activity. The popup
 * layout and row layout are fixed at construction, and the one-argument constructor uses the
 * built-in ones.
 */
package com.syrovex.fastaward.view.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.view.LayoutManager.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FolderSelectPopupWindow extends PopupWindow {

    private RecyclerView recyclerview;
    private Adapter adapter;
    private TextView mPreviewBt;
    private TextView mFileName;
    private TextView mCompleteBt;

    private Context mContext;

    public interface OnItemClick{
        void onClick(View view,int position);
    }
    private OnItemClick onItemClick;
    /**
     * Row layout id; values of 0 or below, such as the -1 default, select the built-in row layout.
     */
    private int mItemChildLayoutId=-1;

    public FolderSelectPopupWindow(Context context) {
        this(context, R.layout.view_folder_choose,-1);
    }
    /**
     * The given layout must contain a RecyclerView with id recyclerview. The preview, file-name
     * and complete views may be absent, in which case their getters return null.
     */
    public FolderSelectPopupWindow(Context context, int layoutId, int itemChildLayoutId) {
        super(context);
        this.mContext=context;
        View view= LayoutInflater.from(context).inflate(layoutId,null);
        mItemChildLayoutId=itemChildLayoutId;
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(this.mContext.getResources().getDrawable(R.drawable.bg_white));
        setFocusable(true);
        // Being focusable and outside-touchable lets a tap outside the popup close it through the
        // overridden dismiss, which also restores the window alpha.
        setOutsideTouchable(true);
        initview(view);
    }
    private void initview(View view){
        recyclerview=(RecyclerView) view.findViewById(R.id.recyclerview);
        adapter=new Adapter();
        recyclerview.setAdapter(adapter);
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
        mPreviewBt = (TextView) view.findViewById(R.id.preview_bt);
        mFileName = (TextView) view.findViewById(R.id.file_name);
        mCompleteBt = (TextView) view.findViewById(R.id.complete_bt);
    }

    public TextView getmPreviewBt() {
        return mPreviewBt;
    }

    public TextView getmFileName() {
        return mFileName;
    }

    public TextView getmCompleteBt(){
        return mCompleteBt;
    }

    public void setOnItemClick(OnItemClick onItemClick){
        this.onItemClick=onItemClick;
    }
    /**
     * The list is kept as given rather than copied and must not be null, because getItemCount
     * reads its size.
     */
    public void setList(List<String> quotesPriceEntityList){
        adapter.setList(quotesPriceEntityList);
    }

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

    /**
     * Reads the activity's current window attributes and changes only the alpha, so other window
     * settings are kept.
     */
    private void setBackgroundAlpha() {
        if(mContext != null && mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 0.25f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(mContext != null && mContext instanceof Activity){
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = 1f;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }


    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>{

        private List<String> list=new ArrayList<>();

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any positive child layout id replaces the default row layout; either layout must
            // provide a TextView with id type.
            return (mItemChildLayoutId>0)?new Adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(mItemChildLayoutId, parent, false))
                    :new Adapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_per_info_view_select, parent, false));
        }

        @Override
        public void onBindViewHolder(Adapter.ViewHolder holder, final int position) {
            // The listener captures the position at bind time, and that position is what
            // OnItemClick receives.
            holder.type.setText(list.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClick!=null)
                        onItemClick.onClick(v,position);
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

        class ViewHolder extends RecyclerView.ViewHolder{
            private final TextView type;
            public ViewHolder(View itemView) {
                super(itemView);
                type = (TextView) itemView.findViewById(R.id.type);
            }


        }
    }

}
