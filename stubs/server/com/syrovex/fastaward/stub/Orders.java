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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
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

    static String price(Product p, int amount) {
        return String.valueOf((int) Math.round(Double.parseDouble(p.price) * amount));
    }

    static Map<String, Object> preview(Store st, Call c) {
        Product p = product(st, c.required("storeShelvesId"));
        int amount = count(c);
        String total = price(p, amount);
        return obj("leftStock", 50, "canBuy", true, "discountAmount", 0, "totalPrice", total, "payPrice", total,
                "discountEnableOnlineDeliver", true, "discountEnableOfflineDeliver", true,
                "supportPaymentMethods", new Object[]{obj("code", "PAY_ALIPAY", "name", "支付宝"), obj("code", "PAY_WECHAT_PAY", "name", "微信")},
                "autoPayments", obj("PAY_KJ_COIN", c.user().map.CAPITAL_CPT_CPT_KJ_COIN),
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
        order.totalPrice = price(p, amount);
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
        } else {
            Address address = Routes.address(user, contactId);
            order.addressInfo = address.addressInfo;
            order.personName = address.name;
            order.personPhone = address.phone;
        }
        s.store.orders.put(order.id, order);
        return order;
    }

    static Map<String, Object> result(Order order, String payMethod) {
        Map<String, Object> r = obj("orderId", order.id, "orderNo", order.orderNo, "totalPrice", order.totalPrice, "payPrice", order.totalPrice);
        if ("PAY_ALIPAY".equals(payMethod)) {
            r.put("orderStr", "app_id=fastaward&method=alipay.trade.app.pay&out_trade_no=" + order.orderNo + "&total_amount=" + order.totalPrice);
        } else if ("PAY_WECHAT_PAY".equals(payMethod)) {
            r.put("appid", "wxfastaward");
            r.put("partnerid", "1900000109");
            r.put("prepayid", "wx" + order.orderNo);
            r.put("noncestr", order.orderNo);
            r.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            r.put("sign", Integer.toHexString(order.orderNo.hashCode()));
        }
        return r;
    }

    /** A draw entry with the given number of codes; the draw runs once no copies are left. */
    static Entry enter(ApiServer s, User user, Product p, String type, int codes, Order order) {
        Store st = s.store;
        Entry e = new Entry();
        e.id = s.newId();
        e.userId = user.id;
        e.type = type;
        e.promotionShelvesStoreId = p.id;
        e.participantId = s.newId();
        e.title = p.promotionName;
        e.imgUrl = p.mainPhoto;
        e.firstPhoto = p.mainPhoto;
        e.participateTime = now();
        e.issue = "#" + p.id + "01";
        e.drawType = type;
        e.shopName = p.storeName;
        e.shopPhone = p.shopPhone;
        e.storePhone = p.shopPhone;
        e.address = p.prizeAddress;
        e.businessHour = "09:00-21:00";
        e.orderId = order == null ? null : order.id;
        e.statusCode = "STATUS_WAIT_OPEN";
        e.statusText = "待开奖";
        for (int i = 0; i < codes; i++) {
            e.numbers.add(String.valueOf(10000001 + st.entries.size() * 10 + i));
        }
        e.luckyNumber = e.numbers.get(0);
        st.entries.add(e);
        return e;
    }

    /** Draws among all entries of the product: one code wins, chosen at random. */
    static void draw(ApiServer s, Product p) {
        List<Entry> entries = filter(s.store.entries, e -> e.promotionShelvesStoreId.equals(p.id) && "STATUS_WAIT_OPEN".equals(e.statusCode));
        if (entries.isEmpty()) {
            return;
        }
        List<Entry> tickets = new ArrayList<>();
        for (Entry e : entries) {
            for (String ignored : e.numbers) {
                tickets.add(e);
            }
        }
        Collections.shuffle(tickets);
        Entry winner = tickets.get(0);
        for (Entry e : entries) {
            e.lotteryTime = now();
            e.win = e == winner;
            e.statusCode = e.win ? "STATUS_ORDER_WAIT_SHIP" : "STATUS_NOT_WIN";
            e.statusText = e.win ? "待发货" : "未中奖";
        }
        for (User user : s.store.usersByPhone.values()) {
            if (user.id.equals(winner.userId)) {
                user.hasUnseenWin = true;
            }
        }
    }

    static Map<String, Object> record(Entry e) {
        return obj("id", e.id, "luckyDrawDataDTO", e, "luckyDrawDetailsDTO", e);
    }

    static void register(final ApiServer s) {
        final Store st = s.store;
        s.route("order/discountPreviewOrder", c -> preview(st, c));
        s.route("order/mallProductPreviewOrder", c -> preview(st, c));
        ApiServer.Handler create = c -> {
            User user = c.user();
            Product p = product(st, c.required("storeShelvesId"));
            String payMethod = c.required("paymentMethod");
            if (!payMethod.equals("PAY_ALIPAY") && !payMethod.equals("PAY_WECHAT_PAY")) {
                throw new Failure(700010, "Unknown payment method");
            }
            Order order = newOrder(s, user, p, c.required("shipmentType"), count(c), c.param("contactId"), c.param("storeAddressId"));
            order.payMethod = payMethod;
            order.orderStatus = "STATUS_ORDER_WAIT_PAY";
            order.status = "待付款";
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
            int chances = Integer.parseInt(user.map.CAPITAL_CPT_CHANCE_FREE_GRAB);
            int left = Integer.parseInt(p.freeCopiesUsageable);
            if (chances < 1) {
                throw new Failure(700930, "No free chance left");
            }
            if (left < 1) {
                throw new Failure(840000, "Sold out");
            }
            Order order = newOrder(s, user, p, c.required("shipmentType"), 1, c.param("contactId"), c.param("storeAddressId"));
            order.totalPrice = "0";
            order.orderStatus = "STATUS_ORDER_WAIT_OPEN";
            order.status = "待开奖";
            user.map.CAPITAL_CPT_CHANCE_FREE_GRAB = String.valueOf(chances - 1);
            p.freeCopiesUsageable = String.valueOf(left - 1);
            p.freeGrabUserPartTotalNumber++;
            Entry e = enter(s, user, p, "PROMO_PARTICIPANT_TYPE_FREE", 1, order);
            if (left == 1) {
                draw(s, p);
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
            int integral = Integer.parseInt(user.map.CAPITAL_CPT_INTEGRAL);
            int left = Integer.parseInt(p.integralCopiesUsageable);
            if (copies > left) {
                throw new Failure(840000, "Not enough copies left");
            }
            if (cost > integral) {
                throw new Failure(400, "Not enough integral");
            }
            Order order = newOrder(s, user, p, c.required("shipmentType"), copies, c.param("contactId"), c.param("storeAddressId"));
            order.totalPrice = "0";
            order.orderStatus = "STATUS_ORDER_WAIT_OPEN";
            order.status = "待开奖";
            user.map.CAPITAL_CPT_INTEGRAL = String.valueOf(integral - cost);
            p.integralCopiesUsageable = String.valueOf(left - copies);
            Entry e = enter(s, user, p, "PROMO_PARTICIPANT_TYPE_INTEGRAL", copies, order);
            e.bettingIntegral = String.valueOf(cost);
            e.totalNumber = p.integralCopiesTotal;
            if (left == copies) {
                draw(s, p);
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
            for (Entry e : st.entries) {
                if (e.userId.equals(user.id) && e.promotionShelvesStoreId.equals(p.id)) {
                    throw new Failure(700930, "Already enrolled");
                }
            }
            int left = Integer.parseInt(p.offlineCopiesUsageable);
            if (left < 1) {
                throw new Failure(840000, "Full");
            }
            p.offlineCopiesUsageable = String.valueOf(left - 1);
            Entry e = enter(s, user, p, "PROMO_PARTICIPANT_TYPE_OFFLINE", 1, null);
            e.statusCode = "STATUS_ORDER_WAIT_WRITE_OFF";
            e.statusText = "已报名";
            return obj("orderId", e.id, "participantId", e.participantId);
        });
        s.route("order/confirmOrder", c -> {
            Order order = order(st, c.user(), c.required("orderId"));
            if (!"STATUS_ORDER_SHIPPED".equals(order.orderStatus)) {
                throw new Failure(400, "Order not shipped");
            }
            order.orderStatus = "STATUS_ORDER_WAIT_REVIEW";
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
            Order order = order(st, c.user(), c.required("orderId"));
            boolean shipped = order.orderStatus.equals("STATUS_ORDER_SHIPPED") || order.orderStatus.equals("STATUS_ORDER_WAIT_REVIEW")
                    || order.orderStatus.equals("STATUS_ORDER_COMPLETED");
            List<Object> trace = new ArrayList<>();
            if (shipped) {
                trace.add(obj("time", now(), "context", "【北京】快件已到达 " + order.addressInfo));
                trace.add(obj("time", order.orderCreateDate, "context", "商家已发货"));
            }
            return obj("code", "200", "companyName", "快奖物流", "logisticsInfo",
                    obj("nu", order.orderNo, "state", shipped ? "0" : "", "status", shipped ? "0" : "", "data", trace));
        });
        s.route("promtion/getLuckyDrawList", c -> entries(st, c, false));
        s.route("promtion/luckyRecordList", c -> entries(st, c, true));
        s.route("promtion/getLuckyDrawDetails", c -> {
            User user = c.user();
            for (Entry e : st.entries) {
                if (e.id.equals(c.required("id")) && e.userId.equals(user.id)) {
                    return record(e);
                }
            }
            throw new Failure(404, "No such record");
        });
        s.route("promtion/lotteryList", c -> c.page(histories(st, filter(st.entries, e ->
                e.promotionShelvesStoreId.equals(c.required("promotionShelvesStoreId"))))));
        s.route("promtion/prizeHistoryList", c -> c.page(histories(st, filter(st.entries, e ->
                e.promotionShelvesStoreId.equals(c.required("id")) && e.win))));
        s.route("promtion/participateUser", c -> {
            List<Object> users = new ArrayList<>();
            for (Entry e : newestFirst(filter(st.entries, e -> e.promotionShelvesStoreId.equals(c.required("id"))
                    && (c.param("participantId").isEmpty() || c.param("participantId").equals(e.participantId))))) {
                User u = userById(st, e.userId);
                for (String number : e.numbers) {
                    users.add(obj("userName", u.nickName, "avatarUrl", u.avatar, "luckyNumber", number, "participateTime",
                            e.participateTime, "issue", e.issue, "participateType", e.type));
                }
            }
            return c.page(users);
        });
        Routes.registerRest(s);
    }

    static Map<String, Object> entries(Store st, Call c, boolean wonOnly) {
        User user = c.user();
        List<Object> records = new ArrayList<>();
        for (Entry e : newestFirst(filter(st.entries, e -> e.userId.equals(user.id) && (!wonOnly || e.win)
                && (c.param("type").isEmpty() || c.param("type").equals(e.type))
                && (c.param("status").isEmpty() || c.param("status").equals(e.statusCode))))) {
            records.add(record(e));
        }
        return c.page(records);
    }

    static List<Object> histories(Store st, List<Entry> entries) {
        List<Object> out = new ArrayList<>();
        for (Entry e : newestFirst(entries)) {
            User u = userById(st, e.userId);
            out.add(obj("id", e.id, "userName", u.nickName, "avatarUrl", u.avatar, "luckyNumber", e.luckyNumber,
                    "luckyDate", e.lotteryTime, "issue", e.issue, "useIntegral", e.bettingIntegral, "participateType", e.type));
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
