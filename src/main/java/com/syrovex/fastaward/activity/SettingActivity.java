/*
 * Settings screen with a push switch, logout, feedback, privacy policy and version line. initViews
 * sets the title, hides logout when no token is stored, shows the version and sets the switch from
 * JPush's stopped state. Clicks on four views reach onClick through the binding class. Turning
 * push on asks for confirmation first, turning it off is immediate, and a confirmed logout clears
 * the session and finishes with RESULT_OK.
 */
package com.syrovex.fastaward.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.syrovex.fastaward.R;
import com.syrovex.fastaward.constant.UrlConstants;
import com.syrovex.fastaward.utils.AppInfoUtils;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.utils.UserSessionUtil;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.view.CustomSwitchView;
import com.syrovex.fastaward.view.TitleBarView;
import com.syrovex.fastaward.view.dialog.NormalDialog;

import java.util.concurrent.Callable;

public class SettingActivity extends BaseActivity implements  View.OnLongClickListener {
    @BindView(R.id.title_bar_view)
    TitleBarView mTitleBarView;

    @BindView(R.id.custom_switch_view)
    CustomSwitchView mCustomSwitchView;

    @BindView(R.id.version)
    TextView mVersion;

    @BindView(R.id.logout)
    LinearLayout mLogout;
    @BindView(R.id.line)
    // 有长按事件的控件
            View mWholeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected View getContentView() {
        return mTitleBarView;
    }

    private void initViews() {
        mTitleBarView.setTitleString(R.string.setting);
        mTitleBarView.setLeftBtActivityFinish(this);

        // Logout is shown only when AppPrefs holds a non-empty token.
        if (TextUtils.isEmpty(AppPrefs.getToken())) {
            mLogout.setVisibility(View.GONE);
        } else {
            mLogout.setVisibility(View.VISIBLE);
        }

        mVersion.setText(getString(R.string.version, AppInfoUtils.getVersionName()));

        // The switch shows the push service's state, which keeps the choice across starts.
        mCustomSwitchView.setCheckStatus(!JPushInterface.isPushStopped(getApplicationContext()));
        mWholeView.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true marks the long press as consumed, and nothing else is done with it.
        return true;
    }

    @OnClick({R.id.custom_switch_view, R.id.logout, R.id.feedback_setting, R.id.setting_privacy_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_switch_view:
                // The switch state is read before anything changes, and each branch sets the
                // switch to its negation.
                final boolean enabled = mCustomSwitchView.isEnable();
                if (!enabled) {
                    // Turning push on needs confirmation. The switch and the push service change
                    // only when the sure button is pressed; closing the dialog any other way
                    // leaves both off.
                    final NormalDialog dialog = DialogUtils.createNormalDialog(SettingActivity.this, "", getString(R.string.is_accept_push_String), getString(R.string.accept_string), View.GONE);
                    dialog.setSureBtListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            // 接受推送服务
                            mCustomSwitchView.setCheckStatus(!enabled);
                            JPushInterface.resumePush(getApplicationContext());
                        }
                    });
                    dialog.show();
                } else {
                    mCustomSwitchView.setCheckStatus(!enabled);
                    // Turning push off happens at once, with no dialog.
                    JPushInterface.stopPush(getApplicationContext());
                }
                break;

            case R.id.logout:
                // 退出登录
                final NormalDialog dialog2 = DialogUtils.createNormalDialog(SettingActivity.this, "", getString(R.string.login_out_hint_string), getString(R.string.login_out_confirm_string), View.GONE);
                dialog2.setSureBtListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 退出登录
                        UserSessionUtil.logout();

                        setResult(RESULT_OK, new Intent());
                        finish();
                        dialog2.dismiss();
                    }
                });
                dialog2.show();
                break;
            case R.id.setting_privacy_layout:
                // The policy page URL is the agreement base URL with the policy code appended,
                // passed under "data_".
                startActivity(new Intent(this, H5WebPageActivity.class).putExtra("data_", UrlConstants.USER_AGREEMENT_URL + "SYS_GLC_KUAIJIANG_PRIVACY_POLICY"));
                break;

            case R.id.feedback_setting:
                // Opens the feedback screen with two callbacks that do nothing and return null.
                FeedbackAPI.openFeedbackActivity(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        return null;
                    }
                }, new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        return null;
                    }
                });
                break;
            default:
                break;
        }
    }
}
