/*
 * Header bar for a product detail screen, inflating back, share and three tab views into itself.
 * One click listener passed to setOnClickListener is attached to all five child views, so the
 * caller tells them apart by view id. updateTabSelectState marks the tab matching a known id as
 * selected and clears the other two.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syrovex.fastaward.R;

/**
 * Description : 商品详情头部栏
 */
public class ProductDetailTitleBar extends LinearLayout {
    private View mBackBt;
    private View mShareBt;
    private View mTabProductView;
    private View mTabDetailView;
    private View mTabCommentView;
    private Context mContext;
    private OnClickListener mOnClickListener;


    public ProductDetailTitleBar(Context context) {
        this(context,null);
    }

    public ProductDetailTitleBar(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public ProductDetailTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initview(context);
    }

    private void initview(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout inside the bar, so the lookups below find
        // the child views.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_product_titlebar,this);

        mBackBt = view.findViewById(R.id.back_bt);
        mShareBt = view.findViewById(R.id.share_bt);
        mTabProductView = view.findViewById(R.id.tab_product);
        mTabDetailView = view.findViewById(R.id.tab_product_detail);
        mTabCommentView = view.findViewById(R.id.tab_product_comment);
    }

    /**
     * Overridden so the listener goes to the five children instead of the bar itself. A null
     * listener is ignored, which leaves any listeners already set on the children in place.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if(onClickListener != null){
            mBackBt.setOnClickListener(onClickListener);
            mShareBt.setOnClickListener(onClickListener);
            mTabProductView.setOnClickListener(onClickListener);
            mTabDetailView.setOnClickListener(onClickListener);
            mTabCommentView.setOnClickListener(onClickListener);
        }
    }

    /**
     * 为true时隐藏分享按钮
     * @param isShared
     */
    public void setSharedHind(boolean isShared){
        // A false argument does nothing, so once hidden the share button stays invisible.
        // INVISIBLE keeps its space in the layout.
        if(isShared){
            mShareBt.setVisibility(INVISIBLE);
        }
    }

    public void updateTabSelectState(int id){
        // Ids other than the three tabs fall to default and leave every tab's selected state
        // unchanged.
        switch (id){
            case R.id.tab_product:
                mTabProductView.setSelected(true);
                mTabDetailView.setSelected(false);
                mTabCommentView.setSelected(false);
                break;
            case R.id.tab_product_detail:
                mTabProductView.setSelected(false);
                mTabDetailView.setSelected(true);
                mTabCommentView.setSelected(false);
                break;
            case R.id.tab_product_comment:
                mTabProductView.setSelected(false);
                mTabDetailView.setSelected(false);
                mTabCommentView.setSelected(true);
                break;
            default:
                break;
        }
    }
}
