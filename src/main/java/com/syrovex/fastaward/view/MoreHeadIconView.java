/*
 * Compound avatar view that inflates a layout holding two image views into itself and shows zero,
 * one or two images from a list of image strings. Each constructor chains to the three-argument
 * one, which inflates the layout and caches both image views. setHeadImgList then sets each view's
 * visibility from the list size and passes each string to ImageLoader with its target view.
 */
package com.syrovex.fastaward.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.LogUtils;

import java.util.List;

/**
 * Description : 展示头像组合类
 */
public class MoreHeadIconView extends LinearLayout {

    private Context mContext;
    private View mRootView;
    private ImageView mImgHeadOne;
    private ImageView mImgHeadTwo;

    public MoreHeadIconView(Context context) {
        this(context,null);
    }

    public MoreHeadIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MoreHeadIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Passing this as the root attaches the inflated layout as children, so the returned view
        // is this LinearLayout and the lookups below search those children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_more_head_icon,this);
        mRootView = view.findViewById(R.id.root_view);
        mImgHeadOne = view.findViewById(R.id.img_head_one);
        mImgHeadTwo = view.findViewById(R.id.img_head_two);
    }

    /**
     * 设置头像地址
     */
    public void setHeadImgList(List<String> imgStrList){
        // A null or empty list hides both images; exactly one shows only the first; two or more
        // show both.
        if(imgStrList == null || imgStrList.size() <=0){
            mImgHeadOne.setVisibility(GONE);
            mImgHeadTwo.setVisibility(GONE);
        }else{
            LogUtils.log("   list   " + imgStrList.toString());
            if(imgStrList.size() == 1){
                mImgHeadTwo.setVisibility(GONE);
                mImgHeadOne.setVisibility(VISIBLE);
                ImageLoader.loadImage(mContext,imgStrList.get(0),mImgHeadOne);
            }

            // This check cannot overlap the size-one branch above. For a list of three strings,
            // indices 0 and 1 are loaded and the third is ignored.
            if(imgStrList.size() >= 2){
                mImgHeadTwo.setVisibility(VISIBLE);
                mImgHeadOne.setVisibility(VISIBLE);
                ImageLoader.loadImage(mContext,imgStrList.get(0),mImgHeadOne);
                ImageLoader.loadImage(mContext,imgStrList.get(1),mImgHeadTwo);
            }

        }
    }
}
