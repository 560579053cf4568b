/*
 * Handles the results of an RxJava stream on Android: each emitted item is logged as JSON, and
 * each error is logged. When the error is an ApiException, its code is mapped to a toast message.
 * A switch turns codes into text, either from string resources read through AppContext or from
 * inline strings. Codes 401 and 1303 also end the user session before any message is chosen. Start
 * and completion add nothing beyond the Subscriber base.
 */
package com.syrovex.fastaward.api;

import android.content.Context;
import android.text.TextUtils;

import rx.Subscriber;

import com.google.gson.Gson;
import com.syrovex.fastaward.AppContext;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.LogUtils;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;

public class ApiSubscriber<T> extends Subscriber<T> {
    private Context context;
    public ApiSubscriber(Context context) {
        this.context = context;
    }
    @Override
    public void onStart() {
        super.onStart();

    }
    @Override
    public void onCompleted() {
    }
    @Override
    public void onError(Throwable e) {

        LogUtils.log(" CustomSubscriber    onError   "+e.toString());
        // Any exception raised while resolving resources, logging out or showing the toast is
        // caught and printed here, so such failures do not propagate out of onError.
        try {
            // Only an ApiException yields a user message; any other throwable, such as a network
            // failure, is only logged above.
            if (e instanceof ApiException) {
                getApiExceptionMessage(((ApiException) e).getCode());
            }
        }catch (Exception e1){
            e1.printStackTrace();
        }

    }
    @Override
    public void onNext(T t) {
        // Serializes each emitted item with a new Gson instance purely for logging; this base
        // implementation does nothing else with the data.
        LogUtils.log(" CustomSubscriber   onNext  " + new Gson().toJson(t));
    }

    // Maps a server error code to a user-facing message and shows it as a toast
    public void getApiExceptionMessage(int code){
        // An empty message means no toast, so codes missing from the switch are silent: code
        // 12345, for example, leaves msg empty and nothing is shown.
        String msg="";

        switch (code) {
            case 3333:
                msg =AppContext.getContext().getString(R.string.randomoken_lose_efficacy);
                break;
            case 3335:
                msg =AppContext.getContext().getString(R.string.replace_failure);
                break;
            case 3336:
                msg =AppContext.getContext().getString(R.string.sms_verification_code_err);
                break;
            case 3337:
                msg =AppContext.getContext().getString(R.string.old_password_err);
                break;
            case 3339:
                msg =AppContext.getContext().getString(R.string.verification_code_err_string);
                break;
            case 9991:
                msg =AppContext.getInstance().getString(R.string.verification_code_err_string);
                break;
            case 3334:
                msg=AppContext.getContext().getString(R.string.merge_failure);
                break;
            // Both 401 and 1303 share this branch: the session is cleared every time, but the
            // expiry message is set only while the stored first-show flag is true.
            case 401:
            case 1303:
                UserSessionUtil.logout();
                if(AppPrefs.isFirstShowPast()) {
                    // Clearing the flag before the message is shown means later expiry errors log
                    // out without repeating the toast, until something sets the flag again.
                    AppPrefs.setFirstShowPast(false);
                    msg= "登录信息过期，请重新登录";
                }

                break;
            case 9992:
                msg = "账户已经存在";
                break;
            case 10050:
                msg = "该账号不存在";
                break;
            case 4000:
                msg=AppContext.getContext().getString(R.string.accredit_failure);
                break;
            case 9990:
                msg="注册失败";
                break;
            case 10000085:
                msg = "账户绑定失败，请重试！";
                break;
            case 800000:
                msg = "验证失败，请重新尝试";
                break;
            case 801000:
                msg = "验证失败，请重新尝试";
                break;
            case 830000:
                msg = "库存不足";
                break;
            case 831100:
                msg = "已存在积分抽库存";
                break;
            case 831200:
                msg = "已存在免费抢库存";
                break;
            case 840000:
                msg = "可使用库存不足";
                break;
            case 999999901:
                msg = "支付密码错误";
                break;
            case 850000:
                msg = "支付失败,暂扣库存已失效，请重新尝试";
                break;
            case 851000:
                msg = "获取暂扣库存失败，请重新尝试";
                break;
            case 852000:
                msg = "获取锁定库存失败，请重新尝试";
                break;
            case 55500:
                msg = "该订单已支付";
                break;
            case 300210:
                msg = "请输入活动ID";
                break;
            case 700001:
                msg = "未查找到该订单";
                break;
            case 700010:
                msg = "支付方式错误，请重新选择";
                break;
            case 700910:
                msg = "库存不足";
                break;
            case 700935:
                msg = "仅会员可参与本次活动";
                break;
            case 700700:
                msg = "资金池总价错误，请重新输入";
                break;
            case 700730:
                msg = "资金池错误，请重新输入";
                break;
            case 700740:
                msg = "订单类型错误";
                break;
            case 700930:
                msg = "您的参与次数已达到上限";
                break;
            case 700810:
                msg = "该订单已支付";
                break;
            case 1111111001:
                msg = "提现失败";
                break;


        }

        // Guards against showing an empty toast for unmapped codes or for a repeated session
        // expiry.
        if(!TextUtils.isEmpty(msg))
        ToastUtils.show(msg);
    }
}
