/*
 * Shows a bottom share sheet that sends a web link card to WeChat chat, WeChat Moments, Weibo or
 * QQ through the Umeng ShareAction API. The constructor copies the share target from a ShareEntity
 * into fields, dims the host activity, inflates and sizes the layout, and wires the buttons. On a
 * tap, onClick builds a UMWeb from four helpers: getShareUrl, getShareTitle and getShareContent,
 * all keyed by the same type code, plus a thumbnail from getShareImage. It then picks the platform
 * from the tapped button and launches the share.
 */
package com.syrovex.fastaward.view.PopupWindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.constant.UrlConstants;
import com.syrovex.fastaward.entity.ShareEntity;
import com.syrovex.fastaward.entity.WeChatCallbackEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DisplayUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FullSharePopupWindow extends PopupWindow implements View.OnClickListener {

    private UMShareListener umShareListener;
    private View mQQShareBt;
    private View mCancelShare;
    private TextView mTxShareTip;
    private String mImageUrl;
    private View mCircleFriendsBt;
    private View mWechatBt;
    private View mWeiBoBt;
    private String mShareContent;

    private Activity mActivity;
    private final View mRootView;

    private String mShareName;
    private int mType;

    private String mShareId;
    private final ShareEntity mShareEntity;

    /**
     * shareEntity.mActivity must be non-null: it is used at once to dim the window, and later it
     * supplies resources and hosts the ShareAction.
     */
    public FullSharePopupWindow(ShareEntity shareEntity) {

        mActivity = shareEntity.mActivity;
        mShareEntity = shareEntity;
        // 设置背景颜色变暗
        WindowManager.LayoutParams p = mActivity.getWindow().getAttributes();
        // Lowering the activity window alpha to 0.25 together with FLAG_DIM_BEHIND shades the
        // screen behind the sheet.
        p.alpha = 0.25f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(p);

        //加载主页面布局
        mRootView = LayoutInflater.from(AppContext.getInstance()).inflate(R.layout.item_popupwindow_full_share, null);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //设置弹出窗口；
        setAnimationStyle(R.style.AnimBottom);
        setContentView(mRootView);
        //设置弹出窗体的宽度；
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // The flag is set to false here, before initData and the check below run, so the
        // constructor takes the else branch: the tip is hidden and the sheet is 176dp high.
        mShareEntity.isShowShareTip = false;
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        // A transparent background drawable together with setFocusable(true) lets a touch outside
        // the sheet dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);

        // initView must run before bindView, which attaches listeners to the views it looks up,
        // and before the height check, which touches mTxShareTip.
        initData();
        initView();
        bindView();

        // 217dp leaves room for the tip row; the else branch uses 176dp without it.
        if (mShareEntity.isShowShareTip) {
            //设置弹出窗体的高度；
            setHeight(DisplayUtils.dpToPx(mActivity, 217));
            mTxShareTip.setVisibility(View.VISIBLE);
        } else {
            mTxShareTip.setVisibility(View.GONE);
            setHeight(DisplayUtils.dpToPx(mActivity, 176));
        }
    }

    private void initData() {
        mShareName = mShareEntity.mShareName;
        mType = mShareEntity.mShareType;
        mImageUrl = mShareEntity.mThumbUrl;
        mShareId = mShareEntity.mShareProductId;
        umShareListener = mShareEntity.umShareListener;
        mShareContent = mShareEntity.mShareContent;
    }

    public void initView() {

        mRootView.findViewById(R.id.cancel_bt).setOnClickListener(this);
        mWechatBt = mRootView.findViewById(R.id.wechat_bt);
        mWeiBoBt = mRootView.findViewById(R.id.weibo_bt);
        mQQShareBt = mRootView.findViewById(R.id.qq_bt);
        mCircleFriendsBt = mRootView.findViewById(R.id.circle_friends_bt);
        mCancelShare = mRootView.findViewById(R.id.cancel_bt);
        mTxShareTip = (TextView) mRootView.findViewById(R.id.tx_share_tip);
    }

    private void bindView() {
        mWechatBt.setOnClickListener(this);
        mCircleFriendsBt.setOnClickListener(this);
        mCancelShare.setOnClickListener(this);
        mWeiBoBt.setOnClickListener(this);
        mQQShareBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppContext.getContext().getString(R.string.kuailingjiang);
        // Every tap builds the full share payload first, even cancel, which returns before share()
        // is called.
        ShareAction mShareAction = new ShareAction(mActivity);
        mShareAction.setCallback(umShareListener);
        UMWeb web = new UMWeb(getShareUrl(mType));
        web.setTitle(getShareTitle(mType));//标题
        web.setThumb(getShareImage());  //缩略图
        web.setDescription(getShareContent(mType));//描述
        mShareAction.withMedia(web);


        switch (v.getId()) {
            // For both WeChat targets, a WeChatCallbackEntity is saved as JSON to prefs before the
            // share starts. It holds a from code (2000 for chat, 2001 for Moments) and the share
            // type.
            case R.id.wechat_bt:
                WeChatCallbackEntity wechatentity = new WeChatCallbackEntity();
                wechatentity.from = 2000;
                wechatentity.type = mType;
                AppPrefs.setWeChatPayData(new Gson().toJson(wechatentity));
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.circle_friends_bt:
                WeChatCallbackEntity friendentity = new WeChatCallbackEntity();
                friendentity.from = 2001;
                friendentity.type = mType;
                AppPrefs.setWeChatPayData(new Gson().toJson(friendentity));
                mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.weibo_bt:
                mShareAction.setPlatform(SHARE_MEDIA.SINA);
                break;

            case R.id.qq_bt:
                mShareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case R.id.cancel_bt:
                this.dismiss();
                return;

        }

        // The sheet is dismissed right after share() is called, without waiting for
        // umShareListener to report a result.
        mShareAction.share();
        this.dismiss();
    }

    /**
     * Decodes a 200×200 thumbnail from the file at the path saved in prefs. It falls back to the
     * raw resource resId when that path is empty or the file cannot be opened. RGB_565 uses two
     * bytes per pixel instead of four.
     */
    public Bitmap readBitMap(int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = null;
        String fileUrl = AppPrefs.getShareImageFileUrl();
        if (!TextUtils.isEmpty(fileUrl)) {
            File file = new File(fileUrl);
            try {
                is = new FileInputStream(file);
            } catch (Exception e) {
                is = mActivity.getResources().openRawResource(resId);
                e.printStackTrace();
            }
        } else {
            is = mActivity.getResources().openRawResource(resId);
        }

        Bitmap bitmap;
        // The finally block closes whichever stream was opened, also when decoding throws.
        try {
            bitmap = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return Bitmap.createScaledBitmap(bitmap, 200, 200, true);
    }

    /**
     * Uses the remote thumbnail URL when the entity supplied one, else the app icon, and selects
     * scaling as the image's compression style.
     */
    private UMImage getShareImage() {
        UMImage image = null;
        if (!TextUtils.isEmpty(mImageUrl)) {
            image = new UMImage(mActivity, mImageUrl);
        } else {
            image = new UMImage(mActivity, R.mipmap.app_icon);
        }
        image.compressStyle = UMImage.CompressStyle.SCALE;

        return image;
    }

    /**
     * The description defaults to the app-name string. Types 100, 200 and 300 share one fixed
     * promotional line, and 1600 uses the caller's own mShareContent.
     */
    private String getShareContent(int mType) {
        String shareContent = mActivity.getString(R.string.kuailingjiang);
        switch (mType) {
            case 100:
            case 200:
            case 300:
                shareContent = "来快领奖体验新的同城生活，有超多你意想不到的惊喜！";
                break;
            case 1600:
                shareContent = mShareContent;
                break;
        }
        return shareContent;
    }

    /**
     * Builds the link by appending mShareId to a per-type base URL, and type 1600 reuses the prize
     * page like 100. Any other type yields an empty string. Example: type 300 with id "57" gives
     * mallDetailUrl + "57".
     */
    private String getShareUrl(int mType) {
        String shareTitle = "";
        switch (mType) {
            case 100:
                shareTitle = UrlConstants.prizeDetailUrl + mShareId;
                break;
            case 200:
                shareTitle = UrlConstants.activityDetailUrl + mShareId;
                break;
            case 300:
                shareTitle = UrlConstants.mallDetailUrl + mShareId;
                break;
            case 1600:
                shareTitle = UrlConstants.prizeDetailUrl + mShareId;
                break;
        }
        return shareTitle;
    }

    /**
     * The title defaults to the app-name string. Type 100 prefixes "0元免费抢" and type 200 prefixes
     * "免费领" to mShareName, so type 200 with name "Cup" gives "免费领Cup". Types 300 and 1600 use the
     * name alone.
     */
    private String getShareTitle(int mType) {
        String shareTitle = mActivity.getString(R.string.kuailingjiang);
        switch (mType) {
            case 100:
                shareTitle = "0元免费抢" + mShareName;
                break;
            case 200:
                shareTitle = "免费领" + mShareName;
                break;
            case 300:
                shareTitle = mShareName;
                break;
            case 1600:
                shareTitle = mShareName;
                break;
        }
        return shareTitle;
    }
}
