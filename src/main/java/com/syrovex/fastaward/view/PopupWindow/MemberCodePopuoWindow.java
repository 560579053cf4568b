/*
 * Shows a full-screen member-code card with the user's avatar, name, bar code, QR code and member
 * number. The constructor dims the activity and fills avatar and name at once from the user info
 * cached in prefs. It then calls initData, which requests fresh user info from the server behind a
 * loading dialog; on success it caches the result and fills every field. The refresh button
 * repeats that request, and tapping the root view dismisses the popup and restores the window
 * alpha.
 */
package com.syrovex.fastaward.view.PopupWindow;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.dialog.LoadingDialog;

import java.util.HashMap;

/**
 * 会员码
 */
public class MemberCodePopuoWindow extends PopupWindow {

    private Activity mActivity;
    private Context mContext;
    private View mBtRefresh;
    private CircleImageView mUserImage;
    private TextView mUserName;
    private TextView memberCode;
    private ImageView mBarCode;
    private ImageView mQrCode;
    private final View mRootView;
    private LoadingDialog mLoadingDialog;
    private View mView;

    public MemberCodePopuoWindow(Activity context, View view) {
        this.mContext = context;
        this.mActivity = context;
        this.mView = view;

        // The window dims to alpha 0.33 when the popup is constructed, not when show() is called;
        // the dismiss listener resets it to 1.
        WindowManager.LayoutParams p = context.getWindow().getAttributes();
        p.alpha = 0.33f;
        context.getWindow().setAttributes(p);

        //加载主页面布局
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_member_code, null);
        setContentView(mRootView);
        //设置弹出窗体的高度；
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // initView must run first because the request callbacks write into the views it looks up.
        // mLoadingDialog must exist before initData, whose onStart shows it.
        initView();
        mLoadingDialog = new LoadingDialog(mActivity);
        initData();
    }

    private void initData() {
        // With no saved token nothing is requested, so only the cached avatar and name appear and
        // the codes stay empty.
        if (!TextUtils.isEmpty(AppPrefs.getToken())) {
            HashMap<String, String> params = new HashMap<>();

            ApiRequest.getUserInfo(params, new ApiSubscriber<UserInfoEntity>(mContext) {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog();
                }

                @Override
                public void onError(Throwable t) {
                    dismissLoadingDialog();
                    ToastUtils.showShort("会员码信息获取失败，请重试 ");
                }

                @Override
                public void onNext(UserInfoEntity entity) {
                    super.onNext(entity);
                    dismissLoadingDialog();
                    if (entity != null) {
                        // The fresh result replaces the cached user info, so the next popup's
                        // initial fill in initView already shows it.
                        AppPrefs.saveUserInfo(entity);
                        ImageLoader.loadAvatar(mContext, entity.avatar, mUserImage);
                        // Falls back to the phone number when the nickname is empty.
                        mUserName.setText(TextUtils.isEmpty(entity.nickName) ? entity.phone : entity.nickName);
                        ImageLoader.loadImage(mContext, entity.barCode, mBarCode);
                        ImageLoader.loadImage(mContext, entity.qrCode, mQrCode);
                        // member_code is a format string filled with userNo.
                        memberCode.setText(mContext.getString(R.string.member_code, entity.userNo));
                    } else {
                        ToastUtils.showShort("会员码信息获取失败，请重试 ");
                    }
                }
            });

        }

    }

    private void initView() {

        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mBtRefresh = mRootView.findViewById(R.id.bt_refresh);
        mUserImage = (CircleImageView) mRootView.findViewById(R.id.img_member);
        mUserName = (TextView) mRootView.findViewById(R.id.tx_member_name);
        mBarCode = (ImageView) mRootView.findViewById(R.id.img_bar_code);
        mQrCode = (ImageView) mRootView.findViewById(R.id.img_qr_code);
        memberCode = (TextView) mRootView.findViewById(R.id.member_code);

        // With no cached user info, avatar and name stay blank until the request succeeds.
        UserInfoEntity entity = AppPrefs.getUserInfo();
        if (entity != null) {
            ImageLoader.loadAvatar(mContext, entity.avatar, mUserImage);
            mUserName.setText(TextUtils.isEmpty(entity.nickName) ? entity.phone : entity.nickName);
        }
        mBtRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap issues a new request; the isShowing check in showLoadingDialog keeps
                // repeated taps from stacking dialogs.
                initData();
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams p = mActivity.getWindow().getAttributes();
                p.alpha = 1f;
                mActivity.getWindow().setAttributes(p);
            }
        });
    }

    public void show() {
        // Centers the popup over the view given to the constructor.
        showAtLocation(mView, Gravity.CENTER, 0, 0);

    }


    /**
     * 显示加载对话框
     */
    public void showLoadingDialog() {
        // Exceptions from show are swallowed, so if the dialog cannot be shown the request still
        // runs without it.
        if (mLoadingDialog != null) {
            try {
                if (!mLoadingDialog.isShowing()) {
                    mLoadingDialog.show();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * 取消加载对话框
     */
    public void dismissLoadingDialog() {
        // dismiss is called without an isShowing check, and any exception it throws is ignored.
        if (mLoadingDialog != null) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
            }

        }
    }

}
