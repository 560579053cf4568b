/*
 * Calls ApiRequest directly, with no screens, against the ApiServer from AppRule, and collects
 * each answer in a Result subscriber. Each test sends requests, waits on their Results, and checks
 * either the decoded entity or the ApiException code. Sign-in is done either through the SMS code
 * requests themselves or through AppRule.signIn. Result and params are package-private, and the UI
 * tests reuse them for their own server-side checks.
 */
package com.syrovex.fastaward;

import com.syrovex.fastaward.api.ApiException;
import com.syrovex.fastaward.api.ApiRequest;
import com.syrovex.fastaward.api.ApiSubscriber;
import com.syrovex.fastaward.entity.AddressDetailEntity;
import com.syrovex.fastaward.entity.BasePageEntity;
import com.syrovex.fastaward.entity.OrderResultEntity;
import com.syrovex.fastaward.entity.ProductDetailEntity;
import com.syrovex.fastaward.entity.PurchaseRecordDetailEntity;
import com.syrovex.fastaward.entity.UserInfoEntity;
import com.syrovex.fastaward.stub.ApiServer;
import com.syrovex.fastaward.utils.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own requests (ApiRequest) against the stand-in of its server.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {

    /** Keeps what a request answered: its data or its error. */
    static class Result<T> extends ApiSubscriber<T> {
        /**
         * Set by onNext, and left null when the request fails.
         */
        T value;
        /**
         * Set by onError. errorCode requires it to be an ApiException.
         */
        Throwable error;
        /**
         * Set by either callback and never reset, so each Result serves a single request.
         */
        boolean done;

        Result() {
            // ApiSubscriber takes a Context, and the application's is used because no screen is
            // involved.
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onNext(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(Throwable e) {
            // Lets the base class handle the error first, then records it.
            super.onError(e);
            error = e;
            done = true;
        }

        /**
         * Returns this so that calls can chain, as in await().value or await().errorCode().
         */
        Result<T> await() {
            AppRule.await(() -> done);
            return this;
        }

        int errorCode() {
            // Fails with a clear message when the request succeeded or failed with another
            // exception type, instead of throwing a ClassCastException.
            assertTrue("expected a failure", error instanceof ApiException);
            return ((ApiException) error).getCode();
        }
    }

    private ApiServer server;
    private final String phone = "13900139000";

    @Before
    public void setUp() {
        server = AppRule.server();
    }

    /**
     * Pairs keys and values from alternating arguments, so params("page", "0", "size", "10") gives
     * {page=0, size=10}. An odd count throws ArrayIndexOutOfBoundsException at the last key. A
     * repeated key keeps its last value.
     */
    static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private void signIn() {
        AppRule.signIn(server, phone);
    }

    @Test
    public void signInWithTheTextedCodeGivesASessionForTheUser() {
        Result<Object> send = new Result<>();
        ApiRequest.sendSmsCode(params("phone", phone), send);
        send.await();
        // The server records the last code texted to each phone, and reading it here stands for
        // receiving the SMS.
        String code = server.lastSmsCode(phone);
        assertNotNull(code);
        Result<Object> signIn = new Result<>();
        ApiRequest.signIn(params("phone", phone, "code", code, "deviceId", "test"), signIn);
        signIn.await();
        // Sign-in must store a session token in AppPrefs. getUserInfo then sends no params, so the
        // user it returns can only come from that session.
        assertFalse(AppPrefs.getToken().isEmpty());
        Result<UserInfoEntity> user = new Result<>();
        ApiRequest.getUserInfo(new HashMap<String, String>(), user);
        assertEquals(phone, user.await().value.phone);
        // A newly signed-in user's coin field is expected to read 20.
        assertEquals("20", user.value.map.CAPITAL_CPT_CPT_KJ_COIN);
    }

    @Test
    public void wrongCodeReachesTheErrorPathAndGivesNoSession() {
        Result<Object> send = new Result<>();
        ApiRequest.sendSmsCode(params("phone", phone), send);
        send.await();
        Result<Object> signIn = new Result<>();
        ApiRequest.signIn(params("phone", phone, "code", "not-it", "deviceId", "test"), signIn);
        // A wrong code must reach onError with code 3339 and leave the stored token empty.
        assertEquals(3339, signIn.await().errorCode());
        assertTrue(AppPrefs.getToken().isEmpty());
    }

    @Test
    public void addedAddressIsListedBackAsTheDefault() {
        signIn();
        // An empty id adds a new address. Even with setDefaultAddress false, it must come back as
        // the default.
        Result<Object> add = new Result<>();
        ApiRequest.updateAddress(params("id", "", "street", "黄村西大街1号", "county", "110115", "name", "张三",
                "phone", phone, "setDefaultAddress", "false"), add);
        add.await();
        Result<BasePageEntity<AddressDetailEntity>> list = new Result<>();
        ApiRequest.getAddressPage(params("page", "0", "size", "100"), list);
        AddressDetailEntity address = list.await().value.data.get(0);
        assertEquals("张三", address.name);
        // County 110115 must come back expanded into province, city and district names in front of
        // the street.
        assertEquals("北京市北京市大兴区黄村西大街1号", address.addressInfo);
        assertTrue(address.defaultAddress);
    }

    @Test
    public void requestsFailWithTheEnvelopeCodes() {
        Result<UserInfoEntity> signedOut = new Result<>();
        ApiRequest.getUserInfo(new HashMap<String, String>(), signedOut);
        // Without a session the request fails with 401. An unknown promId fails with 404, and,
        // once signed in, a blank name fails with 400.
        assertEquals(401, signedOut.await().errorCode());
        Result<ProductDetailEntity> unknown = new Result<>();
        ApiRequest.getProductDetail(params("promId", "999"), unknown);
        assertEquals(404, unknown.await().errorCode());
        signIn();
        Result<Object> empty = new Result<>();
        ApiRequest.updateAddress(params("county", "110115", "name", "", "phone", phone, "street", "x"), empty);
        assertEquals(400, empty.await().errorCode());
    }

    @Test
    public void listsPageByThePageParameters() {
        Result<BasePageEntity<ProductDetailEntity>> first = new Result<>();
        // Both pages are requested before either is awaited, so each needs its own Result.
        ApiRequest.getRecommendProductPage(params("page", "0", "size", "10", "enableOfflineActivity", "false"), first);
        Result<BasePageEntity<ProductDetailEntity>> second = new Result<>();
        ApiRequest.getRecommendProductPage(params("page", "1", "size", "10", "enableOfflineActivity", "false"), second);
        // Twelve recommended products in pages of 10: page 0 holds 10 and page 1 the remaining 2,
        // starting at id 111.
        assertEquals(10, first.await().value.data.size());
        assertEquals(12, first.value.totalElements);
        assertEquals(2, second.await().value.data.size());
        assertEquals("111", second.value.data.get(0).id);
    }

    @Test
    public void placedOrderStaysUnpaidUntilThePaymentNoticeArrives() {
        signIn();
        Result<Object> add = new Result<>();
        ApiRequest.updateAddress(params("street", "黄村西大街1号", "county", "110115", "name", "张三", "phone", phone), add);
        add.await();
        Result<BasePageEntity<AddressDetailEntity>> list = new Result<>();
        ApiRequest.getAddressPage(params("page", "0", "size", "10"), list);
        // An order needs the id of a saved address, so one is added and listed first.
        String contactId = list.await().value.data.get(0).id;
        Map<String, Object> order = new HashMap<>();
        order.put("paymentMethod", "PAY_ALIPAY");
        order.put("shipmentType", "SHIPMENT_TYPE_ONLINE");
        order.put("contactId", contactId);
        order.put("amount", "2");
        order.put("storeShelvesId", "301");
        order.put("skuId", "30100");
        Result<OrderResultEntity> created = new Result<>();
        // createOrder takes a path and an Object map, unlike the string maps the other requests
        // take.
        ApiRequest.createOrder("order/mallProductCreateOrder", order, created);
        OrderResultEntity result = created.await().value;
        // Two copies of sku 30100 must total 7998, and an order string for payment must come back.
        assertEquals("7998", result.totalPrice);
        assertNotNull(result.orderStr);
        Result<PurchaseRecordDetailEntity> unpaid = new Result<>();
        ApiRequest.getPurchaseRecordDetail(params("orderId", result.orderId), unpaid);
        assertEquals("STATUS_ORDER_WAIT_PAY", unpaid.await().value.orderStatus);
        // markPaid plays the payment notice. Only after it does the status move from waiting for
        // payment to waiting for shipment.
        server.markPaid(result.orderId);
        Result<PurchaseRecordDetailEntity> paid = new Result<>();
        ApiRequest.getPurchaseRecordDetail(params("orderId", result.orderId), paid);
        assertEquals("STATUS_ORDER_WAIT_SHIP", paid.await().value.orderStatus);
        Result<OrderResultEntity> again = new Result<>();
        // Paying again for an order that is already paid must fail with code 55500.
        ApiRequest.continuePay(params("orderId", result.orderId, "payMethod", "PAY_ALIPAY"), again);
        assertEquals(55500, again.await().errorCode());
    }
}
