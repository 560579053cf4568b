package com.syrovex.fastaward.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.activity.AccountBindingActivity;
import com.syrovex.fastaward.activity.ActivityRecordListActivity;
import com.syrovex.fastaward.activity.AddressManageActivity;
import com.syrovex.fastaward.activity.DrawRecordListActivity;
import com.syrovex.fastaward.activity.LoginActivity;
import com.syrovex.fastaward.activity.LuckyRecordListActivity;
import com.syrovex.fastaward.activity.MessageActivity;
import com.syrovex.fastaward.activity.MyAttentionActivity;
import com.syrovex.fastaward.activity.MyKuaiJiangCoinDetailActivity;
import com.syrovex.fastaward.activity.PaymentManageActivity;
import com.syrovex.fastaward.activity.PersonalInformationActivity;
import com.syrovex.fastaward.activity.PurchaseRecordListActivity;
import com.syrovex.fastaward.activity.SettingActivity;
import com.syrovex.fastaward.activity.ShowOrderListActivity;
import com.syrovex.fastaward.activity.WithdrawalActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.MessageListEntry;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.FileUtil;
import com.syrovex.fastaward.utils.ImageLoader;
import com.syrovex.fastaward.utils.JsonUtil;
import com.syrovex.fastaward.utils.NumberUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.view.CircleImageView;
import com.syrovex.fastaward.view.PopupWindow.MemberCodePopuoWindow;
import com.syrovex.fastaward.wefavorite.ui.FavoriteActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Personal centre page. It shows either a logged-in or a logged-out layout and refreshes the user
 * data every time it resumes.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    //未登陆状态
    private View loggedOutLayout;
    //登陆状态
    private View loggedInLayout;
    private CircleImageView avatarView;
    private TextView nameView;
    private TextView levelView;
    private TextView unreadCountView;
    private View qrCodeButton;
    private View messageButton;
    private TextView drawOpportunityView;
    private TextView integralView;
    private TextView balanceView;
    private View rechargeButton;
    private View sentPrizeButton;
    private View luckyRecordButton;
    private View promotionRecordButton;
    private View consumeRecordButton;
    private View signButton;
    private View cardButton;
    private View showOrderButton;
    private View inviteButton;
    private View earnMoneyButton;
    private View opportunityButton;
    private View favoriteButton;
    private View attentionButton;
    private View accountManagerButton;
    private View addressButton;
    private View accountBindingButton;
    private View customServiceButton;
    private View questionsButton;
    private View systemSettingButton;
    private View withdrawButton;
    private View loginButton;

    /**
     * Set only when user info loads successfully and stays null until then; it is forwarded to the
     * payment management screen.
     */
    private String phoneNumber;//手机号

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this page, so changes to login state, profile or messages made
        // on other screens show up here.
        refreshAll();
    }

    @Override
    protected String getPageName() {
        return "个人中心";
    }

    @Override
    public void onClick(View v) {
        // Most destinations are behind requireLogin, which gates entry to screens needing a
        // session; a few entries only record an analytics event.
        switch (v.getId()) {
            case R.id.user_header:
            case R.id.user_name:
            case R.id.user_level:
                MobclickAgent.onEvent(getActivity(), "mine_avatar");
                startActivity(new Intent(context, PersonalInformationActivity.class));
                break;
            case R.id.user_login:
                // The "is_ok" extra is passed to the login screen as true; its effect lies in
                // LoginActivity.
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("is_ok", true));
                break;
            case R.id.user_qrcode:
                MobclickAgent.onEvent(getActivity(), "mine_qrcode");
                if (UserSessionUtil.requireLogin(context)) {
                    MemberCodePopuoWindow mMemberCodePopuoWindow = new MemberCodePopuoWindow(activity, rootView);
                    mMemberCodePopuoWindow.show();
                }
                break;
            case R.id.my_message:
                MobclickAgent.onEvent(getActivity(), "mine_news");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(context, MessageActivity.class));
                }
                break;
            case R.id.user_integral:
                MobclickAgent.onEvent(getActivity(), "mine_integral");
                if (UserSessionUtil.requireLogin(context)) {
                }
                break;
            case R.id.user_balance:
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(context, MyKuaiJiangCoinDetailActivity.class));
                }
                break;
            case R.id.recharge_bt:
                MobclickAgent.onEvent(getActivity(), "mine_recharge");
                break;
            case R.id.sent_prize_record:
                MobclickAgent.onEvent(getActivity(), "mine_pjjl");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(getActivity(), DrawRecordListActivity.class));
                }
                break;
            case R.id.lucky_record:
                MobclickAgent.onEvent(getActivity(), "mine_xyjl");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(getActivity(), LuckyRecordListActivity.class));
                }
                break;
            case R.id.promotion_record:
                MobclickAgent.onEvent(getActivity(), "mine_hdjl");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(getActivity(), ActivityRecordListActivity.class));
                }
                break;
            case R.id.consume_record:
                MobclickAgent.onEvent(getActivity(), "mine_xfjl");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(getActivity(), PurchaseRecordListActivity.class));
                }
                break;
            case R.id.bt_sign:
                MobclickAgent.onEvent(getActivity(), "mine_signin");
                break;

            case R.id.bt_card:
                MobclickAgent.onEvent(getActivity(), "mine_card");
                break;
            case R.id.bt_show_order:
                MobclickAgent.onEvent(getActivity(), "mine_singledrying");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(context, ShowOrderListActivity.class));
                }
                break;
            case R.id.bt_invite_friend:
                MobclickAgent.onEvent(getActivity(), "mine_invite");
                break;
            case R.id.bt_earn_money:
                MobclickAgent.onEvent(getActivity(), "mine_cash");
                break;
            case R.id.bt_opportunity:
                MobclickAgent.onEvent(getActivity(), "mine_opportunity");
                break;
            case R.id.bt_withdraw_deposit:
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(context, WithdrawalActivity.class));
                }
                break;
            case R.id.my_favorite:
                MobclickAgent.onEvent(getActivity(), "mine_follow");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(context, FavoriteActivity.class));
                }
                break;
            case R.id.my_attention:
                MobclickAgent.onEvent(getActivity(), "mine_favorite");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(context, MyAttentionActivity.class));
                }
                break;
            case R.id.account_manager:
                MobclickAgent.onEvent(getActivity(), "mine_account");
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(context, PaymentManageActivity.class).putExtra("user_phone_num", phoneNumber));
                }
                break;
            case R.id.manager_address:
                if (UserSessionUtil.requireLogin(context)) {
                    // Unlike most cases, this event is recorded only after the login check passes.
                    MobclickAgent.onEvent(getActivity(), "mine_address");
                    Intent intent = new Intent(context, AddressManageActivity.class);
                    intent.putExtra("mine_address", "mine_address");
                    startActivity(intent);
                }
                break;
            case R.id.account_binding:
                if (UserSessionUtil.requireLogin(context)) {
                    startActivity(new Intent(context, AccountBindingActivity.class));
                }
                break;
            case R.id.custom_service:
                MobclickAgent.onEvent(getActivity(), "mine_customerservice");
                // Customer service and settings open without a login check.
                DialogUtils.showServiceDialogFromServer(getActivity());
                break;
            case R.id.questions:
                MobclickAgent.onEvent(getActivity(), "mine_problem");
                break;
            case R.id.system_setting:
                MobclickAgent.onEvent(getActivity(), "mine_setting");
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    /**
     * Public so that callers outside onResume can trigger the same refresh.
     */
    public void refreshAll() {
        refreshUserInfo();
        refreshUnreadCount();
    }

    public void refreshUserInfo() {
        // Returns early when called before initViews has bound the views, which can happen because
        // this method is public.
        if (loginButton == null || avatarView == null || nameView == null) {
            return;
        }

        // With no stored token the request is skipped entirely and only the layout visibility is
        // updated.
        String token = AppPrefs.getToken();
        if (!TextUtils.isEmpty(token)) {
            ApiRequest.getUserInfo(new HashMap<String, String>(), new ApiSubscriber<UserInfoEntity>(getActivity()) {
                @Override
                public void onNext(UserInfoEntity data) {
                    onUserInfoLoaded(data);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (avatarView != null) {
                        // On failure the avatar falls back to the default image and the layouts
                        // follow the current login state.
                        avatarView.setImageResource(R.drawable.image_dada_avatar_default);
                    }
                    updateLoginState();
                }

                public void onUserInfoLoaded(UserInfoEntity data) {
                    super.onNext(data);
                    // This must run before the fields are filled, because updateLoginState clears
                    // nameView; swapping the order would leave the name blank.
                    updateLoginState();
                    if (data != null) {
                        MineFragment.this.phoneNumber=data.phone;

                        //保存用户信息
                        AppPrefs.saveUserInfo(data);
                        //设置用户极光推送的别名
                        AppPrefs.setJpushAlias(data.id);

                        //加载头像
                        ImageLoader.loadAvatar(getActivity(), data.avatar, avatarView);
                        //昵称
                        if (nameView != null) {
                            // Falls back to the phone number when the nickname is empty or null.
                            nameView.setText(TextUtils.isEmpty(data.nickName) ? data.phone : data.nickName);
                        }
                        //等级
                        if (levelView != null) {
                        }
                        //抽奖机会
                        if (drawOpportunityView != null) {
                            // parseIntSafe normalises the server string before display; when map
                            // is null the view shows "0".
                            drawOpportunityView.setText(data.map != null ? String.valueOf(NumberUtils.parseIntSafe(data.map.CAPITAL_CPT_CHANCE_FREE_GRAB)) : "0");
                        }
                        //积分
                        if (integralView != null) {
                            integralView.setText(data.map != null ? String.valueOf(NumberUtils.parseIntSafe(data.map.CAPITAL_CPT_INTEGRAL)) : "0");
                        }
                        //余额
                        if (balanceView != null) {
                            // The balance is shown as the raw server string, not parsed, so its
                            // formatting comes straight from the response.
                            balanceView.setText(data.map != null ? data.map.CAPITAL_CPT_CPT_KJ_COIN : "0");
                        }
                    }
                }
            });
        } else {
            updateLoginState();
        }
    }

    /**
     * Counts unread messages from the locally cached "message.json". For example, three entries of
     * which two have mMessageNew set show a badge of "2", and zero unread hides the badge.
     */
    private void refreshUnreadCount() {
        int unreadCount = 0;
        String json = FileUtil.readFileText("message.json");
        if (TextUtils.isEmpty(json)) {
            if (unreadCountView != null) {
                unreadCountView.setVisibility(View.GONE);
            }
        }
        try {
            // A JSONException is caught with no action, leaving the badge as it was.
            MessageListEntry entry = JsonUtil.fromJsonObject(new JSONObject(json), MessageListEntry.class);
            if (entry != null && entry.mMessageList != null) {//消息列表不为空
                for (MessageListEntry.MessageEntry entity : entry.mMessageList) {
                    if (entity != null && entity.mMessageNew) {//消息未读
                        unreadCount++;
                    }
                }
                if (unreadCount > 0) {
                    unreadCountView.setVisibility(View.VISIBLE);
                    unreadCountView.setText(String.valueOf(unreadCount));
                } else {
                    unreadCountView.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Looks up every view from rootView and sets the initial layout visibility from the stored
     * session, before any network call.
     */
    private void initViews() {
        loggedInLayout = rootView.findViewById(R.id.login_in_layout);
        loggedOutLayout = rootView.findViewById(R.id.login_out_layout);

        avatarView = (CircleImageView) rootView.findViewById(R.id.user_header);
        nameView = (TextView) rootView.findViewById(R.id.user_name);
        levelView = (TextView) rootView.findViewById(R.id.user_level);

        unreadCountView = (TextView) rootView.findViewById(R.id.message_unread_count);
        qrCodeButton = rootView.findViewById(R.id.user_qrcode);
        messageButton = rootView.findViewById(R.id.my_message);

        drawOpportunityView = (TextView) rootView.findViewById(R.id.draw_opportunity);
        integralView = (TextView) rootView.findViewById(R.id.user_integral);
        balanceView = (TextView) rootView.findViewById(R.id.user_balance);
        rechargeButton = rootView.findViewById(R.id.recharge_bt);
        sentPrizeButton = rootView.findViewById(R.id.sent_prize_record);
        luckyRecordButton = rootView.findViewById(R.id.lucky_record);
        promotionRecordButton = rootView.findViewById(R.id.promotion_record);
        consumeRecordButton = rootView.findViewById(R.id.consume_record);

        signButton = rootView.findViewById(R.id.bt_sign);
        cardButton = rootView.findViewById(R.id.bt_card);
        showOrderButton = rootView.findViewById(R.id.bt_show_order);
        inviteButton = rootView.findViewById(R.id.bt_invite_friend);
        earnMoneyButton = rootView.findViewById(R.id.bt_earn_money);

        opportunityButton = rootView.findViewById(R.id.bt_opportunity);
        withdrawButton = rootView.findViewById(R.id.bt_withdraw_deposit);

        favoriteButton = rootView.findViewById(R.id.my_favorite);
        attentionButton = rootView.findViewById(R.id.my_attention);

        accountManagerButton = rootView.findViewById(R.id.account_manager);
        addressButton = rootView.findViewById(R.id.manager_address);
        accountBindingButton = rootView.findViewById(R.id.account_binding);

        customServiceButton = rootView.findViewById(R.id.custom_service);
        questionsButton = rootView.findViewById(R.id.questions);
        systemSettingButton = rootView.findViewById(R.id.system_setting);

        loginButton = rootView.findViewById(R.id.user_login);
        // The second argument to isLoggedIn is true both here and in updateLoginState, so the two
        // checks agree.
        if (UserSessionUtil.isLoggedIn(context, true)) {
            loggedInLayout.setVisibility(View.VISIBLE);
            loggedOutLayout.setVisibility(View.GONE);
        } else {
            loggedOutLayout.setVisibility(View.VISIBLE);
            loggedInLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定click事件
     */
    private void bindClickListeners() {
        avatarView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        levelView.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        drawOpportunityView.setOnClickListener(this);
        integralView.setOnClickListener(this);
        balanceView.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        sentPrizeButton.setOnClickListener(this);
        luckyRecordButton.setOnClickListener(this);
        promotionRecordButton.setOnClickListener(this);
        consumeRecordButton.setOnClickListener(this);
        signButton.setOnClickListener(this);
        cardButton.setOnClickListener(this);
        showOrderButton.setOnClickListener(this);
        inviteButton.setOnClickListener(this);
        earnMoneyButton.setOnClickListener(this);
        opportunityButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        accountManagerButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
        customServiceButton.setOnClickListener(this);
        questionsButton.setOnClickListener(this);
        systemSettingButton.setOnClickListener(this);
        accountBindingButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    /**
     * Each view is null-checked because this also runs from network callbacks, not only right
     * after initViews.
     */
    private void updateLoginState() {
        if (UserSessionUtil.isLoggedIn(getActivity(), true)) {
            if (loggedInLayout != null) {
                loggedInLayout.setVisibility(View.VISIBLE);
            }
            if (loggedOutLayout != null) {
                loggedOutLayout.setVisibility(View.GONE);
            }
            if (nameView != null) {
                // Cleared here and filled in again by onUserInfoLoaded once data arrives.
                nameView.setText("");
            }
        } else {
            if (loggedInLayout != null) {
                loggedInLayout.setVisibility(View.GONE);
            }
            if (loggedOutLayout != null) {
                loggedOutLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
