/*
 * Builds and shows the app's dialogs. A generic one-button dialog is configured by the other
 * helpers. Customer-service and phone dialogs open the dialer. Several fixed-purpose dialogs get
 * their text set and are shown at once, and these return the dialog so the caller can attach
 * listeners or dismiss it. The customer-service details come either from resources or from a
 * system-info request to the server; a failed request still shows the dialog with the resource
 * defaults.
 */
package com.syrovex.fastaward.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.SystemInfoBean;
import com.syrovex.fastaward.view.dialog.CommonHintDialog;
import com.syrovex.fastaward.view.dialog.HintSetPasswordDialog;
import com.syrovex.fastaward.view.dialog.NormalDialog;
import com.syrovex.fastaward.view.dialog.ShareSuccessDialog;
import com.syrovex.fastaward.view.dialog.TwoBtDialog;
import com.syrovex.fastaward.view.dialog.VerificationCodeDialog;
import com.syrovex.fastaward.view.dialog.VerificationSuccessDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 对话框工具类
 */
public class DialogUtils {
    /**
     * 创建默认的对话框
     *
     * @param title            标题
     * @param message          内容信息
     * @param sureText         右边按钮内容
     * @param isTitleIsVisible
     */
    public static NormalDialog createNormalDialog(Activity activity, String title, String message, String sureText, int isTitleIsVisible) {
        // Only configures the dialog; showing it is left to the caller. The last argument goes
        // straight to setTitleVisiblity, so View constants such as View.GONE fit.
        NormalDialog dialog = new NormalDialog(activity);
        dialog.setTitleString(title);
        dialog.setMessageText(message);
        dialog.setSureString(sureText);
        dialog.setTitleVisiblity(isTitleIsVisible);
        return dialog;
    }

    /**
     * 打开拨打客服电话的dialog
     */
    public static void showCallServiceDialog(final Activity activity) {
        final NormalDialog dialog = DialogUtils.createNormalDialog(activity, AppContext.getContext().getString(R.string.contact_customer_service_string), AppContext.getContext().getString(R.string.call_customer_service), AppContext.getContext().getString(R.string.call_phone_string), View.GONE);
        dialog.setSureBtListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, and the resource string is parsed as the
                // whole URI, so it carries its own scheme.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(AppContext.getContext().getString(R.string.customer_service_number)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 打开拨打客服电话的dialog, 电话来自服务器
     */
    public static void showServiceDialogFromServer(final Activity activity) {
        Map<String, String> map = new HashMap<>();
        // Sends the request with an empty parameter map. onNext casts the response and hands it to
        // showSystemInfo, which shows the dialog with the server's hours and phone, or with empty
        // strings when the response is null.
        ApiRequest.getSystemInfo(map, new ApiSubscriber(activity) {
            public void showSystemInfo(SystemInfoBean systemInfoBean) {
                super.onNext(systemInfoBean);
                if (systemInfoBean != null) {
                    showCustomerServiceDialog(activity, systemInfoBean.time, systemInfoBean.phone);
                } else {
                    showCustomerServiceDialog(activity, "", "");
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(Object o) {
                showSystemInfo((SystemInfoBean) o);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the dialog still appears; empty strings make
                // showCustomerServiceDialog fall back to the resource texts.
                showCustomerServiceDialog(activity, "", "");
            }
        });
    }

    public static void showCustomerServiceDialog(final Activity activity, String time, String phone) {
        // Uses the given time text as the message when StringUtils.isValidString accepts it;
        // otherwise it uses the default service text.
        final NormalDialog dialog = DialogUtils.createNormalDialog(activity, AppContext.getContext().getString(R.string.contact_customer_service_string), StringUtils.isValidString(time) ? time : AppContext.getContext().getString(R.string.call_customer_service), AppContext.getContext().getString(R.string.call_phone_string), View.GONE);
        dialog.setSureBtListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A valid server phone gets "tel:" prepended; otherwise the resource number is
                // used, as in showCallServiceDialog. phone is read inside the listener, so it must
                // stay effectively final.
                Intent intent = new Intent(Intent.ACTION_DIAL, StringUtils.isValidString(phone) ? Uri.parse("tel:" + phone) : Uri.parse(AppContext.getContext().getString(R.string.customer_service_number)));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 打开拨打电话的dialog
     *
     * @param activity
     * @param phone    电话内容
     */
    public static void showPhoneDialog(final Activity activity, final String phone) {
        // Any exception while building or showing the dialog is printed and swallowed, so this
        // call does not throw.
        try {
            // Empty title, with the phone number itself as the message and the contact-service
            // text on the button.
            final NormalDialog dialog = DialogUtils.createNormalDialog(activity, "",
                    phone, AppContext.getContext().getString(R.string.contact_customer_service_string), View.GONE);
            dialog.setSureBtListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param leftBtOnclickListener 这里只处理左边点击事件
     * @brief 两个按钮的对话框
     */
    public static TwoBtDialog showTwoButtonDialog(Activity activity, String content, String leftText, String rightText, View.OnClickListener leftBtOnclickListener) {
        // Only the left button gets a listener here; the caller reaches the right button through
        // the returned dialog.
        TwoBtDialog twoBtDialog = new TwoBtDialog(activity);
        twoBtDialog.setmContentString(content);
        twoBtDialog.setmBtLeftString(leftText);
        twoBtDialog.setmBtRightString(rightText);
        twoBtDialog.setmBtLeftOnClickListener(leftBtOnclickListener);
        twoBtDialog.show();
        return twoBtDialog;
    }

    /**
     * @brief 分享成功对话框
     */
    public static ShareSuccessDialog showShareSuccessDialog(Activity activity) {
        ShareSuccessDialog shareSuccessDialog = new ShareSuccessDialog(activity);
        shareSuccessDialog.show();
        return shareSuccessDialog;
    }

    /**
     * @param content
     * @brief 验证码校验输入框弹出框
     */
    public static VerificationCodeDialog showVerificationCodeDialog(Activity activity, String content) {
        VerificationCodeDialog verificationCodeDialog = new VerificationCodeDialog(activity);
        // The content view is filled through the dialog's getter before show().
        verificationCodeDialog.getmContent().setText(content);
        verificationCodeDialog.show();
        return verificationCodeDialog;
    }

    /**
     * @brief 设置安全支付密码提示对话框
     */
    public static HintSetPasswordDialog showSetPasswordHintDialog(Activity activity) {
        HintSetPasswordDialog dialog = new HintSetPasswordDialog(activity);
        dialog.getmBtRight().setText(R.string.go_to_setting);
        dialog.show();
        return dialog;
    }

    /**
     * @param content
     * @param rightContent
     */
    public static CommonHintDialog showCommonHintDialog(Activity activity, String content, String rightContent) {
        // Text is set before show(), so the dialog appears already filled.
        CommonHintDialog commonHintDialog = new CommonHintDialog(activity);
        commonHintDialog.getmBtRight().setText(rightContent);
        commonHintDialog.getmContent().setText(content);
        commonHintDialog.show();
        return commonHintDialog;
    }

    public static VerificationSuccessDialog showVerificationSuccessDialog(Activity activity, String content) {
        VerificationSuccessDialog verificationSuccessDialog = new VerificationSuccessDialog(activity);
        verificationSuccessDialog.getmContent().setText(content);
        verificationSuccessDialog.getmBtRight().setText(R.string.open_string);
        verificationSuccessDialog.show();
        return verificationSuccessDialog;
    }
}
