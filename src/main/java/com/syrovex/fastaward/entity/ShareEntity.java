/*
 * Bundles what a share action needs: the Activity and View it runs from, a Weibo share handler,
 * title, type, content, thumbnail URL and a Umeng listener. The three constructors fill
 * progressively more of these. The remaining fields, and any the chosen constructor skips, are set
 * directly on the public fields afterwards. isShowShareTip starts true, so the tip shows unless a
 * caller turns it off.
 */
package com.syrovex.fastaward.entity;

import android.app.Activity;
import android.view.View;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.socialize.UMShareListener;

import java.io.Serializable;

public class ShareEntity implements Serializable{

    //activity
    public Activity mActivity;

    //activity_view
    public View mView;

    //share_title
    public String mShareName;

    //share_init_some_things
    public String mShareProductId;
    public WbShareHandler mWbShareHandler;

    //share_type
    public int mShareType;

    //share_context
    public String mShareContent;

    //thumb_image_url
    public String mThumbUrl;

    //显示分享提示
    public boolean isShowShareTip = true;

    public UMShareListener umShareListener;

    //------------------------------定义构造方法--------------------------------------------

    //供通用产品分享调用的方法
    public ShareEntity(Activity mActivity, View mView) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.mWbShareHandler = mWbShareHandler;
    }

    //实现分享功能必须调用的方法
    public ShareEntity(Activity mActivity, View mView, WbShareHandler mWbShareHandler) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.mWbShareHandler = mWbShareHandler;
    }

    /**
     * Also records the share type and title. Content, thumbnail URL and listener must still be
     * assigned on the fields before use.
     */
    public ShareEntity(Activity mActivity, View mView, WbShareHandler mWbShareHandler, int mShareType, String mShareName) {
        this.mActivity = mActivity;
        this.mView = mView;
        this.mWbShareHandler = mWbShareHandler;
        this.mShareType = mShareType;
        this.mShareName = mShareName;
    }
}
