/*
 * Drives the account screens reached from the mine tab under Robolectric, against the ApiServer
 * that AppRule supplies, with each test signed in as PHONE. The password test walks the SMS code
 * screen and both password entry screens twice, first to set and then to change the password. It
 * then asks ApiRequest which password the server accepts. The binding tests put an Alipay account
 * on the server and act on it through the row's popup and its dialogs. Results are read back from
 * toasts, the list texts and the window's alpha.
 */
package com.syrovex.fastaward;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.syrovex.fastaward.activity.AccountBindingActivity;
import com.syrovex.fastaward.activity.InputNewPasswordActivity;
import com.syrovex.fastaward.activity.InputNewPasswordAgainActivity;
import com.syrovex.fastaward.activity.PaymentManageActivity;
import com.syrovex.fastaward.activity.SMSVerificationActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.entity.PasswordValidResultEntity;
import com.syrovex.fastaward.stub.ApiServer;
import com.syrovex.fastaward.utils.DialogUtils;
import com.syrovex.fastaward.view.dialog.CommonHintDialog;
import com.syrovex.fastaward.view.dialog.VerificationCodeDialog;
import com.syrovex.fastaward.view.dialog.VerificationSuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.syrovex.fastaward.AppRule.awaitText;
import static com.syrovex.fastaward.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The account screens of the mine tab: the payment password, set and changed through the SMS
 * code screen, and a bound withdrawal account, changed and removed through its popup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    /**
     * The signed-in phone. The SMS screen is expected to show it masked as 136****6000, so
     * changing it means changing that expected text too.
     */
    private static final String PHONE = "13600136000";

    /**
     * Taken from AppRule in each setUp. The tests read texted codes from it and put bound accounts
     * on it.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppRule.server();
        // Every test starts signed in, because the account manager and the binding list both act
        // for this user.
        AppRule.signIn(server, PHONE);
    }

    /** From 账户管理: the SMS code screen, then the password twice; a mismatch is refused. */
    private void setPaymentPassword(String wrongSecond, String password, String title, int doneToast) {
        AppRule.mineEntry(R.id.account_manager);
        PaymentManageActivity manage = AppRule.next(PaymentManageActivity.class);
        // The manage screen's title tells whether a password exists yet. The first call expects
        // the set title and the second the change title, so the two calls must run in that order.
        awaitText(manage, title);
        // Keeps the code texted before this round. On the second call the server already holds the
        // first round's code, so waiting only for a non-null code could type a stale one.
        String before = server.lastSmsCode(PHONE);
        click(manage.findViewById(R.id.set_password_bt));
        SMSVerificationActivity sms = AppRule.next(SMSVerificationActivity.class);
        assertTrue(AppRule.texts(sms).contains("验证码已发送至136****6000"));
        AppRule.await(() -> server.lastSmsCode(PHONE) != null && !server.lastSmsCode(PHONE).equals(before));
        ((EditText) sms.findViewById(R.id.password_text)).setText(server.lastSmsCode(PHONE));
        // Typing the code is all it takes to finish the SMS screen; no submit button is tapped.
        AppRule.await(sms::isFinishing);
        InputNewPasswordActivity first = AppRule.next(InputNewPasswordActivity.class);
        assertTrue(AppRule.texts(first).contains(title));
        ((EditText) first.findViewById(R.id.password_text)).setText(password);
        // Typing the first entry is expected to move on to the confirmation screen by itself.
        InputNewPasswordAgainActivity again = AppRule.next(InputNewPasswordAgainActivity.class);
        EditText second = (EditText) again.findViewById(R.id.password_text);
        // A second entry that differs must be refused with the mismatch toast and must clear the
        // field, so the correct entry typed next starts from empty.
        second.setText(wrongSecond);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_password_mismatch), ShadowToast.getTextOfLatestToast());
        assertEquals("", second.getText().toString());
        second.setText(password);
        AppRule.await(again::isFinishing);
        // Success must finish both entry screens: the confirmation screen, waited on above, and
        // the first one, checked next.
        assertEquals(RuntimeEnvironment.getApplication().getString(doneToast), ShadowToast.getTextOfLatestToast());
        assertTrue(first.isFinishing());
    }

    @Test
    public void paymentPasswordIsSetThenChangedWithTheTextedCode() {
        // In the first round 111111 is the refused mismatch and 123456 becomes the password. In
        // the second, 222222 is refused and 654321 replaces it.
        setPaymentPassword("111111", "123456", "设置支付密码", R.string.set_success_string);
        setPaymentPassword("222222", "654321", "修改支付密码", R.string.modify_the_success_string);
        // With 654321 set, the old password must fail with ApiException code 3337 and the new one
        // must come back with no error.
        ApiTest.Result<PasswordValidResultEntity> oldPassword = new ApiTest.Result<>();
        ApiRequest.checkPasswordValid(ApiTest.params("password", "123456"), oldPassword);
        assertEquals(3337, oldPassword.await().errorCode());
        ApiTest.Result<PasswordValidResultEntity> newPassword = new ApiTest.Result<>();
        ApiRequest.checkPasswordValid(ApiTest.params("password", "654321"), newPassword);
        assertTrue(newPassword.await().error == null);
    }

    /**
     * Opens the binding list from the mine tab and waits until the given account name shows, so
     * callers act on a loaded list.
     */
    private AccountBindingActivity openBindings(String shown) {
        AppRule.mineEntry(R.id.account_binding);
        AccountBindingActivity bindings = AppRule.next(AccountBindingActivity.class);
        awaitText(bindings, shown);
        return bindings;
    }

    /** Taps the bound Alipay row (listed first) and a button of its popup, then confirms its dialog. */
    private void popupAction(AccountBindingActivity bindings, int button) {
        RecyclerView list = (RecyclerView) bindings.findViewById(R.id.recycler_view);
        // Position 0 holds the Alipay row only because each test binds just that one account.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // The popup is taken as the application's latest popup window, so it must be read right
        // after the tap that opens it.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(button));
        assertFalse(popup.isShowing());
        // Both popup actions ask for confirmation in a CommonHintDialog, and its right button goes
        // ahead.
        click(AppRule.dialog(CommonHintDialog.class).findViewById(R.id.bt_right));
    }

    @Test
    public void boundAccountIsChangedThroughTheCodeAndRemoved() {
        server.bindAccount(PHONE, "ALI_PAY", "支付宝用户Z");
        AccountBindingActivity bindings = openBindings("支付宝用户Z");

        popupAction(bindings, R.id.bt_change_binding_account);
        VerificationCodeDialog code = AppRule.dialog(VerificationCodeDialog.class);
        // Waits until the server holds a code for PHONE before typing it into the dialog.
        AppRule.await(() -> server.lastSmsCode(PHONE) != null);
        ((EditText) code.findViewById(R.id.password_text)).setText(server.lastSmsCode(PHONE));
        click(code.findViewById(R.id.bt_right));
        AppRule.await(() -> !code.isShowing());
        click(AppRule.dialog(VerificationSuccessDialog.class).findViewById(R.id.bt_right));
        // The change ends in the failure toast, and the old name must still be listed afterwards.
        AppRule.awaitToast("支付宝绑定失败");
        awaitText(bindings, "支付宝用户Z");

        // Removal uses the same popup and confirmation, after which the name must leave the list.
        popupAction(bindings, R.id.bt_remove_binding);
        AppRule.awaitToast("解除绑定成功！");
        AppRule.await(() -> !AppRule.texts(bindings).contains("支付宝用户Z"));
    }

    @Test
    public void hintDialogsClosedWithBackLeaveTheScreenUndimmed() {
        server.bindAccount(PHONE, "ALI_PAY", "支付宝用户Z");
        AccountBindingActivity bindings = openBindings("支付宝用户Z");
        RecyclerView list = (RecyclerView) bindings.findViewById(R.id.recycler_view);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // Opens the removal hint but, unlike popupAction, never confirms it.
        click(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_remove_binding));
        AppRule.dialog(CommonHintDialog.class).onBackPressed();
        // The alpha is read only after AppRule.advance(0), so a restore queued by the dismissal is
        // counted.
        AppRule.advance(0);
        // A delta of 0 makes the check exact, so any dim left on the activity window fails it. The
        // same holds after the success dialog shown directly through DialogUtils.
        assertEquals(1f, bindings.getWindow().getAttributes().alpha, 0f);
        DialogUtils.showVerificationSuccessDialog(bindings, "");
        AppRule.dialog(VerificationSuccessDialog.class).onBackPressed();
        AppRule.advance(0);
        assertEquals(1f, bindings.getWindow().getAttributes().alpha, 0f);
    }
}
