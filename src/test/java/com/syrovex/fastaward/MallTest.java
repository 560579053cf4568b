/*
 * Robolectric tests that walk the mall flows against the ApiServer. Tests prepare state through
 * ApiRequest calls whose ApiTest.Result they await, or through direct server calls such as
 * markPaid, markShipped and bindAccount. They then open a screen and follow each started activity
 * with AppRule.next, checking texts and toasts. Server state a screen loads must be in place
 * before that screen opens.
 */
package com.syrovex.fastaward;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.syrovex.fastaward.activity.ChoosePaymentMethodActivity;
import com.syrovex.fastaward.activity.CommitOrderActivity;
import com.syrovex.fastaward.activity.GainCashActivity;
import com.syrovex.fastaward.activity.MainActivity;
import com.syrovex.fastaward.activity.MallFirstLevelActivity;
import com.syrovex.fastaward.activity.PurchaseOrderDetailActivity;
import com.syrovex.fastaward.activity.PurchaseRecordListActivity;
import com.syrovex.fastaward.activity.WithdrawalActivity;
import com.syrovex.fastaward.activity.WithdrawalSuccessActivity;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.ClassifyDetailEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.PasswordValidResultEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.malldetail.MallDetailActivity;
import com.syrovex.fastaward.stub.ApiServer;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import static com.syrovex.fastaward.AppRule.awaitText;
import static com.syrovex.fastaward.AppRule.awaitToast;
import static com.syrovex.fastaward.AppRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The mall: a product's specification and order, a category's sub-categories, an order's parcel
 * trace, withdrawing coins with the payment password and the share-for-cash list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MallTest {

    private ApiServer server;

    @Before
    public void setUp() {
        // A server is started for each test before any request is made.
        server = AppRule.server();
    }

    @Test
    public void productIsBoughtWithTheChosenSpecification() {
        AppRule.signIn(server, "13400134001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallDetailActivity.class).putExtra("data_id", "302");
        MallDetailActivity detail = Robolectric.buildActivity(MallDetailActivity.class, intent).setup().visible().get();
        awaitText(detail, "不锈钢炒锅");
        // The specification comes in an answer of its own; a tap before it only says so.
        AppRule.await(() -> {
            click(detail.findViewById(R.id.enroll_bt));
            return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        View popup = AppRule.popup();
        // Confirming before a specification is picked only shows a toast and starts nothing.
        click(popup.findViewById(R.id.sure_bt));
        awaitToast("您还没有选择规格");
        click(AppRule.withText(popup, "礼盒装"));
        // One tap on the add button raises the count to 2, which the order screen shows as *2.
        click(popup.findViewById(R.id.add_copies_bt));
        click(popup.findViewById(R.id.sure_bt));

        CommitOrderActivity order = AppRule.next(CommitOrderActivity.class);
        awaitText(order, "规格:礼盒装   *2");
        // Two boxes come to ¥478, so one box is ¥239. The payable ¥458 is ¥20 below that.
        awaitText(order, "¥478");
        awaitText(order, "应付：¥458");
        // Express delivery without an address is refused with a toast; switching to self pickup
        // lets the order go through.
        click(order.findViewById(R.id.delivery_express));
        click(order.findViewById(R.id.commit_order));
        awaitToast("请选择地址");
        click(order.findViewById(R.id.self_pickup));
        click(order.findViewById(R.id.commit_order));
        ChoosePaymentMethodActivity cashier = AppRule.next(ChoosePaymentMethodActivity.class);
        click(cashier.findViewById(R.id.bt_pay_order));
        // The payment fails, yet the order must still appear in the purchase records with the
        // payable amount.
        awaitToast("支付失败");

        AppRule.mineEntry(R.id.consume_record);
        PurchaseRecordListActivity records = AppRule.next(PurchaseRecordListActivity.class);
        awaitText(records, "不锈钢炒锅");
        awaitText(records, "¥458");
        ApiTest.Result<UserInfoEntity> user = new ApiTest.Result<>();
        ApiRequest.getUserInfo(new HashMap<>(), user);
        // Reads the coin balance straight from the API after the order flow; it must be "0".
        assertEquals("0", user.await().value.map.CAPITAL_CPT_CPT_KJ_COIN);
    }

    @Test
    public void categoryListsAllItsSubCategories() {
        ClassifyDetailEntity phones = new ClassifyDetailEntity();
        // The category is built by hand with both categoryId and id set, and passed as the
        // data_entry extra.
        phones.categoryId = "21";
        phones.id = "21";
        phones.categoryName = "手机通讯";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MallFirstLevelActivity.class).putExtra("data_entry", phones);
        MallFirstLevelActivity category = Robolectric.buildActivity(MallFirstLevelActivity.class, intent).setup().visible().get();
        awaitText(category, "智能手机");
        assertTrue(AppRule.texts(category).contains("配件"));
        awaitText(category, "小米 14 手机");
        View decor = category.getWindow().getDecorView();
        // Taps the parent of the label, the view that holds the tab.
        click((View) AppRule.withText(decor, "配件").getParent());
        AppRule.await(() -> !AppRule.allTexts(category).contains("小米 14 手机"));
        // After switching to 配件 the phone is gone and the headphones appear exactly once, with no
        // repeated rows.
        assertEquals(1, java.util.Collections.frequency(AppRule.allTexts(category), "无线耳机"));
        click((View) AppRule.withText(decor, "智能手机").getParent());
        awaitText(category, "小米 14 手机");
        // Switching back must replace the list, not add to it.
        assertFalse(AppRule.allTexts(category).contains("无线耳机"));
    }

    @Test
    public void shippedOrderShowsItsParcelTrace() {
        AppRule.signIn(server, "13400134002");
        ApiTest.Result<Object> add = new ApiTest.Result<>();
        ApiRequest.updateAddress(ApiTest.params("street", "兴华大街2号", "county", "110115", "name", "李四", "phone", "13400134002"), add);
        add.await();
        ApiTest.Result<BasePageEntity<AddressDetailEntity>> addresses = new ApiTest.Result<>();
        ApiRequest.getAddressPage(ApiTest.params("page", "0", "size", "10"), addresses);
        Map<String, Object> params = new HashMap<>();
        params.put("paymentMethod", "PAY_ALIPAY");
        params.put("shipmentType", "SHIPMENT_TYPE_ONLINE");
        // Uses the first address of the page just fetched, which holds the address added above.
        params.put("contactId", addresses.await().value.data.get(0).id);
        params.put("amount", "1");
        params.put("storeShelvesId", "304");
        params.put("skuId", "30400");
        ApiTest.Result<OrderResultEntity> created = new ApiTest.Result<>();
        ApiRequest.createOrder("order/mallProductCreateOrder", params, created);
        String orderId = created.await().value.orderId;
        // Both marks are needed, in this order, for the order to reach the shipped state that has
        // a parcel trace.
        server.markPaid(orderId);
        server.markShipped(orderId);

        AppRule.mineEntry(R.id.consume_record);
        PurchaseRecordListActivity records = AppRule.next(PurchaseRecordListActivity.class);
        // Switches the records to the tab of orders on their way.
        click(records.findViewById(R.id.delivery_order_bt));
        awaitText(records, "无线耳机");
        click(AppRule.row((RecyclerView) records.findViewById(R.id.recycler_view), 0));
        PurchaseOrderDetailActivity detail = AppRule.next(PurchaseOrderDetailActivity.class);
        awaitText(detail, "商家已发货，快奖物流已揽收");
        // Finishing the detail leaves the records screen in front for the next click.
        detail.finish();

        click(records.findViewById(R.id.confirm_receive_bt));
        // Confirming receipt must move the order to 交易成功 in both the list and its detail.
        awaitText(records, "交易成功");
        click(AppRule.row((RecyclerView) records.findViewById(R.id.recycler_view), 0));
        awaitText(AppRule.next(PurchaseOrderDetailActivity.class), "交易成功");
    }

    /** Sets the payment password through the SMS code, as 账户管理 does. */
    private void setPaymentPassword(String phone, String password) {
        // The steps must run in this order: send the SMS, check the code read back from the
        // server, then set the password with the randomToken that the check returns.
        ApiTest.Result<Object> sent = new ApiTest.Result<>();
        ApiRequest.sendSmsCode(ApiTest.params("phone", phone), sent);
        sent.await();
        ApiTest.Result<PasswordValidResultEntity> checked = new ApiTest.Result<>();
        ApiRequest.validatePaymentPasswordCode(ApiTest.params("code", server.lastSmsCode(phone)), checked);
        ApiTest.Result<Object> set = new ApiTest.Result<>();
        ApiRequest.setPaymentPassword(ApiTest.params("password", password, "randomToken", checked.await().value.randomToken), set);
        set.await();
    }

    @Test
    public void coinsAreWithdrawnToTheBoundAccountWithThePaymentPassword() {
        AppRule.signIn(server, "13400134003");
        setPaymentPassword("13400134003", "135790");
        server.bindAccount("13400134003", "ALI_PAY", "支付宝用户W");
        AppRule.mineEntry(R.id.bt_withdraw_deposit);
        WithdrawalActivity withdrawal = AppRule.next(WithdrawalActivity.class);
        awaitText(withdrawal, "支付宝用户W");
        // The button enables only once the balance has loaded.
        AppRule.await(() -> withdrawal.findViewById(R.id.bt_sure).isEnabled());
        click(withdrawal.findViewById(R.id.bt_sure));
        click(AppRule.popup().findViewById(R.id.bt_withdraw));
        EditText password = (EditText) AppRule.popup().findViewById(R.id.password_text);
        // A wrong six-digit password brings a toast. The field is cleared before the right
        // password is typed.
        password.setText("111111");
        awaitToast("支付密码错误");
        password.setText("");
        password.setText("135790");
        WithdrawalSuccessActivity success = AppRule.next(WithdrawalSuccessActivity.class);
        awaitText(success, "20.0元");
        success.finish();
        // Finishing the success screen does not resume the withdrawal screen under Robolectric, so
        // onResume is called by hand to reload the balance.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(withdrawal);
        awaitText(withdrawal, "快奖币余额：0.0");
        // With a zero balance the withdraw button must be disabled.
        assertFalse(withdrawal.findViewById(R.id.bt_sure).isEnabled());
    }

    @Test
    public void homeGridOpensShareForCashWhoseNewestTabListsTheNewShare() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        awaitText(main, "领现金");
        // The home grid item is the parent of its label.
        click((View) AppRule.withText(main.getWindow().getDecorView(), "领现金").getParent());
        Activity cash = AppRule.next(GainCashActivity.class);
        awaitText(cash, "分享领现金 新店开业");
        // bt_new switches to the newest tab, which must list the newer share.
        click(cash.findViewById(R.id.bt_new));
        awaitText(cash, "周年庆分享有礼");
    }
}
