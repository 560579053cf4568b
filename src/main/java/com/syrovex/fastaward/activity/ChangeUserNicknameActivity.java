/*
 * Lets the user edit their nickname and save it to the server. onCreate binds the views with
 * ButterKnife and loads the stored user info from AppPrefs. showNickname then fills the input and
 * makes the title bar's right "save" text call updateNickname. updateNickname checks the name
 * locally and sends it through ApiRequest.updateUserInfo. The subscriber shows a loader on start,
 * hides it and shows a toast on error, and on success shows a toast, hides the keyboard and closes
 * the screen.
 */
package com.syrovex.fastaward.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovex.fastaward.R;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.utils.AppPrefs;
import com.syrovex.fastaward.utils.ToastUtils;
import com.syrovex.fastaward.utils.ValidateUtil;
import com.syrovex.fastaward.view.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class ChangeUserNicknameActivity extends BaseActivity {

    @BindView(R.id.title_bar_view)
    TitleBarView titlebarview;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.name_input)
    EditText nameInput;
    private UserInfoEntity userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_nickname);

        // Must run before showNickname, which writes to the bound views.
        ButterKnife.bind(this);
        // userInfo must be non-null, because showNickname reads userInfo.nickName without a
        // null check.
        userInfo = AppPrefs.getUserInfo();
        showNickname();
    }

    @Override
    protected View getContentView() {
        return null;
    }

    private void updateNickname(String name) {
        // An empty name or one rejected by ValidateUtil.isValidUsername only shows the rule toast;
        // no request is sent.
        if (name.length() < 1 || !ValidateUtil.isValidUsername(name)) {
            ToastUtils.show(R.string.nickname_rule);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The request body carries just this one field.
        map.put("nickName", name);
        ApiRequest.updateUserInfo(map, new ApiSubscriber<Object>(this) {
            @Override
            public void onStart() {
                super.onStart();
                // Blocks the screen with a loader while the request runs.
                ChangeUserNicknameActivity.this.showLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ChangeUserNicknameActivity.this.hideLoading();
                ToastUtils.show(R.string.modify_the_failure_string);
            }

            @Override
            public void onNext(Object o) {
                ToastUtils.show(R.string.modify_the_success_string);
                // Hides the keyboard before finishing so it does not stay up over the previous
                // screen.
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(ChangeUserNicknameActivity.this);
                ChangeUserNicknameActivity.this.finish();
            }
        });
    }

    private void handleNicknameExtra(String nickname, String defaultNick) {
    }

    private void showNickname() {
        // With no current nickname the input stays empty and the prompt asks for one.
        if (TextUtils.isEmpty(userInfo.nickName)) {
            text.setText(R.string.input_nickname);
        } else {
            nameInput.setText(userInfo.nickName);
            // Puts the cursor at the end of names up to 8 characters; a 12-character name puts it
            // after the 8th.
            int length = userInfo.nickName.length() > 8 ? 8 : userInfo.nickName.length();
            nameInput.setSelection(length);
            text.setText(R.string.input_new_nickname);
        }
        titlebarview.setTitleString(R.string.modify_nickname);
        titlebarview.setLeftBtActivityFinish(this);
        titlebarview.setmTxRightString(R.string.save);
        // Saving reads the input at tap time, so edits made after the screen opened are sent.
        titlebarview.setmtxrightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNickname(nameInput.getText().toString());
            }
        });
    }
}
