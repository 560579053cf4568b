// Part of the stand-in of the app's server (see ApiServer): order previews, orders and their
// payment, draw entries (free grab, integral codes, offline activities) and their results.
// Payment goes through WeChat or Alipay, which answer unpaid here, so an order stays unpaid
// until ApiServer.markPaid is called.
package com.syrovex.fastaward.stub;

import com.syrovex.fastaward.stub.ApiServer.Call;
import com.syrovex.fastaward.stub.ApiServer.Failure;
import com.syrovex.fastaward.stub.Store.Address;
import com.syrovex.fastaward.stub.Store.Entry;
import com.syrovex.fastaward.stub.Store.Order;
import com.syrovex.fastaward.stub.Store.Product;
import com.syrovex.fastaward.stub.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.syrovex.fastaward.stub.ApiServer.filter;
import static com.syrovex.fastaward.stub.ApiServer.found;
import static com.syrovex.fastaward.stub.ApiServer.newestFirst;
import static com.syrovex.fastaward.stub.Routes.now;
import static com.syrovex.fastaward.stub.Routes.obj;
import static com.syrovex.fastaward.stub.Routes.product;

final class Orders {

    private Orders() {
    }

    static Order order(Store st, User user, String id) {
        Order order = st.orders.get(id);
        if (order == null || !order.userId.equals(user.id)) {
            throw new Failure(700001, "No such order");
        }
        return order;
    }

    static int count(Call c) {
        int amount = c.intParam("amount", c.intParam("copies", 1));
        if (amount < 1) {
            throw new Failure(400, "Bad amount");
        }
        return amount;
    }

    static String price(String unitPrice, int amount) {
        return String.valueOf((int) Math.round(Double.parseDouble(unitPrice) * amount));
    }

    /** The SKU that the request names by "skuId", of the product. */
    static Store.Specs.Mapping sku(Product p, Call c) {
        return found(Store.sku(p, c.intParam("skuId", -1)), "SKU");
    }

    /** The kuaijiang coins that go towards the total: all the user has, at most the total. */
    static int coins(User user, String total) {
        return Math.min(Integer.parseInt(total), Integer.parseInt(user.capitalMap.CAPITAL_CPT_CPT_KJ_COIN));
    }

    static Map<String, Object> preview(Store st, Call c) {
        Product p = product(st, c.required("storeShelvesId"));
        Store.Specs.Mapping sku = sku(p, c);
        int amount = count(c);
        String total = price(sku.discountPrice, amount);
        int coins = coins(c.user(), total);
        return obj("leftStock", sku.stock, "canBuy", amount <= sku.stock, "discountAmount", 0, "totalPrice", total,
                "payPrice", String.valueOf(Integer.parseInt(total) - coins),
                "discountEnableOnlineDeliver", true, "discountEnableOfflineDeliver", true,
                "supportPaymentMethods", new Object[]{obj("code", "PAY_ALIPAY", "name", "支付宝"), obj("code", "PAY_WECHAT_PAY", "name", "微信")},
                "autoPayments", obj("PAY_KJ_COIN", String.valueOf(coins)),
                "capitalReturn", obj("CAPITAL_CPT_INTEGRAL", p.backIntegral));
    }

    static Order newOrder(ApiServer s, User user, Product p, String shipment, int amount, String contactId, String storeAddressId) {
        Order order = new Order();
        order.id = s.newId();
        order.orderNo = "KJ" + System.currentTimeMillis() + order.id;
        order.userId = user.id;
        order.productId = p.id;
        order.kind = p.kind;
        order.productName = p.promotionName;
        order.mainPhoto = p.mainPhoto;
        order.firstPhoto = p.firstPhoto;
        order.totalAmount = String.valueOf(amount);
        order.totalPrice = price(p.price, amount);
        order.originalTotalPrice = order.totalPrice;
        order.shipmentTypeCode = shipment;
        order.deliveryType = shipment;
        order.orderCreateDate = now();
        order.featureStr = "标准";
        if ("SHIPMENT_TYPE_OFFLINE".equals(shipment)) {
            Map<String, String> points = s.store.pickupPoints.get(p.storeId);
            String point = points == null ? null : points.get(storeAddressId);
            if (point == null) {
                throw new Failure(400, "Choose a pickup point");
            }
            order.addressInfo = point.split("\\|")[0];
            order.storeAddressId = storeAddressId;
        } else {
            Address address = Routes.address(user, contactId);
            order.addressInfo = address.addressInfo;
            order.areaInfo = address.areaInfo;
            order.street = address.street;
            order.personName = address.name;
            order.personPhone = address.phone;
        }
        s.store.orders.put(order.id, order);
        return order;
    }

    static Map<String, Object> result(Order order, String payMethod) {
        Map<String, Object> r = obj("orderId", order.id, "orderNo", order.orderNo, "totalPrice", order.totalPrice, "payPrice", order.totalPrice);
        if ("PAY_ALIPAY".equals(payMethod)) {
            // This order string has no sign field, unlike the one the Alipay app SDK accepts,
            // which the merchant's server signs.
            r.put("orderStr", "app_id=fastaward&method=alipay.trade.app.pay&out_trade_no=" + order.orderNo + "&total_amount=" + order.totalPrice);
        } else if ("PAY_WECHAT_PAY".equals(payMethod)) {
            r.put("appid", "wxfastaward");
            r.put("partnerid", "1900000109");
            r.put("prepayid", "wx" + order.orderNo);
            r.put("noncestr", order.orderNo);
            r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign is the order number's Java hash code in hex, not the signature over the
            // request fields made with the merchant key that WeChat Pay checks; the app ID and
            // partner ID above are fixed.
            r.put("sign", Integer.toHexString(order.orderNo.hashCode()));
        }
        return r;
    }

    static final String IN_PROGRESS = "STATUS_PROMO_PERIOD_IN_PROGRESSING";
    static final String OPENED = "STATUS_PROMO_PERIOD_OPENED";

    /** A draw entry with the given number of codes, for the order's delivery. */
    static Entry enter(ApiServer s, User user, Product p, String type, int codes, Order order) {
        Store st = s.store;
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < codes; i++) {
            numbers.add(String.valueOf(10000001 + st.entries.size() * 10 + i));
        }
        Entry e = st.entry(s.newId(), user, p, type, p.issue, numbers);
        if (order != null) {
            e.orderId = order.id;
            e.expressType = order.shipmentTypeCode;
            e.storeAddressId = order.storeAddressId;
            e.consigneeName = order.personName;
            e.phone = order.personPhone;
            e.specifications = order.featureStr;
            boolean offline = "SHIPMENT_TYPE_OFFLINE".equals(order.shipmentTypeCode);
            e.address = offline ? p.storeName : order.areaInfo;
            e.addressInfo = offline ? order.addressInfo : order.street;
        }
        return e;
    }

    /** The entries of the product's current period of one kind. */
    static List<Entry> currentEntries(Store st, Product p, String type) {
        return filter(st.entries, e -> e.promotionShelvesStoreId.equals(p.id) && e.issue.equals(p.issue) && e.drawType.equals(type));
    }

    /** Opens an entry's result: the lucky number, and for the winner the prize's order state. */
    static void decide(Entry e, String luckyNumber, String time) {
        e.statusCode = OPENED;
        e.luckyNumber = luckyNumber;
        e.lotteryTime = time;
        e.win = e.numbers.contains(luckyNumber);
        e.statusText = e.win ? "已中奖" : "未中奖";
        if (e.win) {
            e.orderCode = "SHIPMENT_TYPE_OFFLINE".equals(e.expressType) ? "STATUS_ORDER_WAIT_WRITE_OFF" : "STATUS_ORDER_WAIT_SHIP";
            try {
                Date drawn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time);
                e.deadline = Routes.format(new Date(drawn.getTime() + 7 * 86400000L));
            } catch (ParseException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    /** Opens the product's current period of one kind with the lucky number; it takes no more entries. */
    static void drawn(Store st, Product p, String type, String luckyNumber, String time) {
        for (Entry e : currentEntries(st, p, type)) {
            if (IN_PROGRESS.equals(e.statusCode)) {
                decide(e, luckyNumber, time);
            }
        }
        if ("PROMO_PARTICIPANT_TYPE_LOTTERY".equals(type)) {
            p.enableLottery = false;
        } else {
            p.enableFreeGrab = false;
        }
    }

    /** Draws once no copies are left: one code of the period's entries wins, chosen at random. */
    static void draw(ApiServer s, Product p, String type) {
        List<Entry> entries = currentEntries(s.store, p, type);
        List<String> tickets = new ArrayList<>();
        for (Entry e : entries) {
            tickets.addAll(e.numbers);
        }
        Collections.shuffle(tickets);
        drawn(s.store, p, type, tickets.get(0), now());
        for (Entry e : entries) {
            Order order = s.store.orders.get(e.orderId);
            if (order != null) {
                order.orderStatus = e.win ? e.orderCode : "STATUS_ORDER_NOT_WIN";
                order.status = e.win ? "已中奖" : "未中奖";
            }
            if (e.win) {
                userById(s.store, e.userId).hasUnseenWin = true;
            }
        }
    }

    /** A record as the lists and details read it, with how many copies are left now. */
    static Map<String, Object> record(Store st, Entry e) {
        Product p = st.products.get(e.promotionShelvesStoreId);
        e.remain = "PROMO_PARTICIPANT_TYPE_LOTTERY".equals(e.drawType) ? p.integralCopiesUsageable
                : "PROMO_PARTICIPANT_TYPE_OFFLINE".equals(e.drawType) ? p.offlineCopiesUsageable : p.freeCopiesUsageable;
        if (!e.issue.equals(p.issue)) {
            e.remain = "0";
        }
        return obj("id", e.id, "luckyDrawDataDTO", e, "luckyDrawDetailsDTO", e);
    }

    /** Whether an entry is in the state that a record list asks for by the app's status names. */
    static boolean inState(Entry e, String status) {
        switch (status) {
            case "":
                return true;
            case "APP_STATUS_PROMO_PERIOD_IN_PROGRESSING":
                return IN_PROGRESS.equals(e.statusCode);
            case "APP_STATUS_PROMO_PERIOD_OPENED":
                return OPENED.equals(e.statusCode);
            case "APP_STATUS_ALREADY_SIGN_UP":
            case "APP_STATUS_WAITING_RECEIVE":
                return "STATUS_ORDER_WAIT_WRITE_OFF".equals(e.orderCode) || "STATUS_ORDER_WAIT_SHIP".equals(e.orderCode);
            case "APP_STATUS_ALREADY_WRITE_OFF":
            case "APP_STATUS_ALREADY_RECEIVE":
                return "STATUS_ORDER_WAIT_SUN_SINGLE".equals(e.orderCode);
            case "APP_STATUS_ALREADY_EXPIRED":
                return "STATUS_ORDER_EXPIRED".equals(e.orderCode);
            default:
                return status.equals(e.orderCode);
        }
    }

    static void register(final ApiServer s) {
        final Store st = s.store;
        s.route("order/discountPreviewOrder", c -> preview(st, c));
        s.route("order/mallProductPreviewOrder", c -> preview(st, c));
        ApiServer.Handler create = c -> {
            User user = c.user();
            Product p = product(st, c.required("storeShelvesId"));
            String payMethod = c.param("paymentMethod");
            Store.Specs.Mapping sku = sku(p, c);
            int amount = count(c);
            String total = price(sku.discountPrice, amount);
            int coins = "true".equals(c.param("useKjCoin")) ? coins(user, total) : 0;
            int toPay = Integer.parseInt(total) - coins;
            // With no payment method the coins must cover the whole price, as the order form checks.
            if (!payMethod.equals("PAY_ALIPAY") && !payMethod.equals("PAY_WECHAT_PAY") && !(payMethod.isEmpty() && toPay == 0)) {
                throw new Failure(700010, "Unknown payment method");
            }
            if (amount > sku.stock) {
                throw new Failure(700910, "Not enough stock");
            }
            Order order = newOrder(s, user, p, c.required("shipmentType"), amount, c.param("contactId"), c.param("storeAddressId"));
            sku.stock -= amount;
            order.featureStr = sku.featureText;
            order.originalTotalPrice = total;
            order.totalPrice = String.valueOf(toPay);
            order.kjCoin = String.valueOf(coins);
            if (coins > 0) {
                Routes.logCoins(s, user, "ORDER_PAY", "购物抵扣", coins, "CAPITAL_REDUCE");
            }
            order.payMethod = payMethod;
            order.orderStatus = "STATUS_ORDER_WAIT_PAY";
            order.status = "待付款";
            if (toPay == 0) {
                s.markPaid(order.id);
            }
            return result(order, payMethod);
        };
        s.route("order/discountCreateOrder", create);
        s.route("order/mallProductCreateOrder", create);
        s.route("order/continuePay", c -> {
            Order order = order(st, c.user(), c.required("orderId"));
            if (!"STATUS_ORDER_WAIT_PAY".equals(order.orderStatus)) {
                throw new Failure(55500, "Order already paid");
            }
            order.payMethod = c.param("payMethod").isEmpty() ? order.payMethod : c.param("payMethod");
            return result(order, order.payMethod);
        });
        s.route("order/freeCreateOrder", c -> {
            User user = c.user();
            Product p = product(st, c.required("storeShelvesId"));
            if (!c.required("periodId").equals(p.freeId)) {
                throw new Failure(300210, "Wrong period");
            }
            int chances = Integer.parseInt(user.capitalMap.CAPITAL_CPT_CHANCE_FREE_GRAB);
            int left = Integer.parseInt(p.freeCopiesUsageable);
            if (!p.enableFreeGrab || left < 1) {
                throw new Failure(700910, "Drawn or sold out");
            }
            if (chances < 1) {
                throw new Failure(700930, "No free chance left");
            }
            Order order = newOrder(s, user, p, c.required("shipmentType"), 1, c.param("contactId"), c.param("storeAddressId"));
            order.totalPrice = "0";
            order.orderStatus = "STATUS_ORDER_WAIT_OPEN";
            order.status = "待开奖";
            user.capitalMap.CAPITAL_CPT_CHANCE_FREE_GRAB = String.valueOf(chances - 1);
            p.freeCopiesUsageable = String.valueOf(left - 1);
            p.freeGrabUserPartTotalNumber++;
            Entry e = enter(s, user, p, "PROMO_PARTICIPANT_TYPE_FREE_GRAB", 1, order);
            if (left == 1) {
                draw(s, p, e.drawType);
            }
            Map<String, Object> r = result(order, null);
            r.put("participantId", e.participantId);
            return r;
        });
        s.route("order/lotteryCreateOrder", c -> {
            User user = c.user();
            Product p = product(st, c.required("storeShelvesId"));
            if (!c.required("periodId").equals(p.integralId)) {
                throw new Failure(300210, "Wrong period");
            }
            int copies = count(c);
            int cost = copies * Integer.parseInt(p.integral);
            int integral = Integer.parseInt(user.capitalMap.CAPITAL_CPT_INTEGRAL);
            int left = Integer.parseInt(p.integralCopiesUsageable);
            if (!p.enableLottery || copies > left) {
                throw new Failure(700910, "Drawn or not enough copies left");
            }
            if (cost > integral) {
                throw new Failure(400, "Not enough integral");
            }
            Order order = newOrder(s, user, p, c.required("shipmentType"), copies, c.param("contactId"), c.param("storeAddressId"));
            order.totalPrice = "0";
            order.orderStatus = "STATUS_ORDER_WAIT_OPEN";
            order.status = "待开奖";
            user.capitalMap.CAPITAL_CPT_INTEGRAL = String.valueOf(integral - cost);
            p.integralCopiesUsageable = String.valueOf(left - copies);
            Entry e = enter(s, user, p, "PROMO_PARTICIPANT_TYPE_LOTTERY", copies, order);
            e.bettingIntegral = String.valueOf(cost);
            if (left == copies) {
                draw(s, p, e.drawType);
            }
            Map<String, Object> r = result(order, null);
            r.put("participantId", e.participantId);
            r.put("returnIntegral", "0");
            return r;
        });
        s.route("order/offlineCreateOrder", c -> {
            User user = c.user();
            Product p = product(st, c.required("storeShelvesId"));
            if (!c.required("periodId").equals(p.offlineId)) {
                throw new Failure(300210, "Wrong period");
            }
            if (!filter(currentEntries(st, p, "PROMO_PARTICIPANT_TYPE_OFFLINE"), e -> e.userId.equals(user.id)).isEmpty()) {
                throw new Failure(700930, "Already enrolled");
            }
            int left = Integer.parseInt(p.offlineCopiesUsageable);
            if (left < 1 || Routes.now().compareTo(p.offlineEndTime) >= 0) {
                throw new Failure(700910, "Full or over");
            }
            p.offlineCopiesUsageable = String.valueOf(left - 1);
            Entry e = enter(s, user, p, "PROMO_PARTICIPANT_TYPE_OFFLINE", 1, null);
            e.orderId = p.id;
            e.expressType = "SHIPMENT_TYPE_OFFLINE";
            e.address = p.storeName;
            e.addressInfo = p.prizeAddress;
            e.orderCode = "STATUS_ORDER_WAIT_WRITE_OFF";
            e.deadline = p.offlineEndTime;
            e.statusText = "已报名";
            return obj("orderId", e.id, "participantId", e.participantId);
        });
        s.route("order/confirmOrder", c -> {
            Order order = order(st, c.user(), c.required("orderId"));
            if (!"STATUS_ORDER_SHIPPED".equals(order.orderStatus)) {
                throw new Failure(400, "Order not shipped");
            }
            order.orderStatus = "STATUS_ORDER_WAIT_REVIEW";
            order.status = "交易成功";
            order.receivedDate = now();
            return null;
        });
        s.route("order/orderList", c -> {
            User user = c.user();
            return c.page(newestFirst(filter(st.orders.values(), o -> o.userId.equals(user.id)
                    && (c.param("shipmentTypeCode").isEmpty() || c.param("shipmentTypeCode").equals(o.shipmentTypeCode))
                    && (c.param("orderStatus").isEmpty() || c.param("orderStatus").equals(o.orderStatus)))));
        });
        s.route("order/getOrderInfo", c -> order(st, c.user(), c.required("orderId")));
        s.route("order/queryLogistic", c -> {
            // A win record's detail asks with the record's id: its trace is that of the win's order,
            // empty where the record has none (an activity sign-up).
            User user = c.user();
            Order order = null;
            for (Entry e : st.entries) {
                if (e.id.equals(c.required("orderId")) && e.userId.equals(user.id)) {
                    order = st.orders.getOrDefault(e.orderId, new Order());
                }
            }
            order = order != null ? order : order(st, user, c.required("orderId"));
            List<Object> trace = new ArrayList<>();
            if (order.receivedDate != null) {
                trace.add(obj("time", order.receivedDate, "ftime", order.receivedDate, "context", "已签收，签收人：" + order.personName));
            }
            if (order.shippedDate != null) {
                trace.add(obj("time", order.shippedDate, "ftime", order.shippedDate, "context", "商家已发货，快奖物流已揽收"));
            }
            String state = order.receivedDate != null ? "3" : order.shippedDate != null ? "0" : "";
            return obj("code", "200", "companyName", "快奖物流", "logisticsInfo",
                    obj("nu", order.shippedDate == null ? "" : "KJWL" + order.orderNo, "state", state, "status", state, "data", trace));
        });
        s.route("promtion/getLuckyDrawList", c -> entries(st, c, false));
        s.route("promtion/luckyRecordList", c -> entries(st, c, true));
        s.route("promtion/getLuckyDrawDetails", c -> {
            for (Entry e : st.entries) {
                if (e.id.equals(c.required("id"))) {
                    return record(st, e);
                }
            }
            throw new Failure(404, "No such record");
        });
        s.route("promtion/lotteryList", c -> c.page(histories(st, filter(st.entries, e -> e.win
                && e.promotionShelvesStoreId.equals(c.required("promotionShelvesStoreId"))
                && (c.param("type").isEmpty() || c.param("type").equals(e.drawType))))));
        s.route("promtion/prizeHistoryList", c -> c.page(histories(st, filter(st.entries, e ->
                e.promotionShelvesStoreId.equals(c.required("id")) && e.win))));
        s.route("promtion/participateUser", c -> {
            List<Object> users = new ArrayList<>();
            for (Entry e : newestFirst(filter(st.entries, e -> e.promotionShelvesStoreId.equals(c.required("id"))
                    && e.issue.equals(st.products.get(e.promotionShelvesStoreId).issue)
                    && (c.param("participantId").isEmpty() || c.param("participantId").equals(e.participantId))))) {
                User u = userById(st, e.userId);
                users.add(obj("userName", u.nickName, "avatarUrl", u.avatar, "luckyNumber", e.participateNumber, "participateTime",
                        e.participateTime, "luckyDate", e.participateTime, "integral", e.bettingIntegral, "issue", e.issue,
                        "participateType", e.drawType));
            }
            return c.page(users);
        });
        Routes.registerRest(s);
    }

    static Map<String, Object> entries(Store st, Call c, boolean wonOnly) {
        User user = c.user();
        List<Object> records = new ArrayList<>();
        for (Entry e : newestFirst(filter(st.entries, e -> e.userId.equals(user.id) && (!wonOnly || e.win)
                && (c.param("type").isEmpty() || c.param("type").equals(wonOnly ? e.expressType : e.drawType))
                && inState(e, c.param("status"))))) {
            records.add(record(st, e));
        }
        return c.page(records);
    }

    static List<Object> histories(Store st, List<Entry> entries) {
        List<Object> out = new ArrayList<>();
        for (Entry e : newestFirst(entries)) {
            User u = userById(st, e.userId);
            out.add(obj("id", e.id, "userName", u.nickName, "avatarUrl", u.avatar, "luckyNumber", e.luckyNumber,
                    "luckyDate", e.lotteryTime, "issue", e.issue, "useIntegral", e.bettingIntegral, "participateType", e.drawType));
        }
        return out;
    }

    static User userById(Store st, String id) {
        for (User u : st.usersByPhone.values()) {
            if (u.id.equals(id)) {
                return u;
            }
        }
        return found(null, "user");
    }
}
