// Part of the stand-in of the app's server (see ApiServer): one handler for each endpoint of
// api/ApiService.java, by path.
package com.syrovex.fastaward.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syrovex.fastaward.stub.ApiServer.Call;
import com.syrovex.fastaward.stub.ApiServer.Failure;
import com.syrovex.fastaward.stub.Store.Account;
import com.syrovex.fastaward.stub.Store.Address;
import com.syrovex.fastaward.stub.Store.Area;
import com.syrovex.fastaward.stub.Store.CoinLog;
import com.syrovex.fastaward.stub.Store.Entry;
import com.syrovex.fastaward.stub.Store.Order;
import com.syrovex.fastaward.stub.Store.Product;
import com.syrovex.fastaward.stub.Store.Review;
import com.syrovex.fastaward.stub.Store.Settle;
import com.syrovex.fastaward.stub.Store.StoreInfo;
import com.syrovex.fastaward.stub.Store.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.syrovex.fastaward.stub.ApiServer.filter;
import static com.syrovex.fastaward.stub.ApiServer.found;
import static com.syrovex.fastaward.stub.ApiServer.newestFirst;
import static com.syrovex.fastaward.stub.ApiServer.splitIds;

final class Routes {

    private static final Gson GSON = new Gson();

    private Routes() {
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    static String page(String path, Call call) {
        String title = path.startsWith("h5/agreement") ? "用户协议与隐私政策" : "快领奖";
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1><p>" + call.param("key") + call.param("id") + "</p></body></html>";
    }

    /** A product as the caller sees it: whether they follow its store, collected it, joined it. */
    static JsonObject view(Store st, Product p, User user) {
        p.isFollow = user != null && user.followedStores.contains(p.storeId);
        p.isCollect = user != null && (user.collection("PRODUCT_COLLECT").contains(p.id)
                || user.collection("FOCUS_ON_FREE").contains(p.id) || user.collection("FOCUS_ON_ACTIVITY").contains(p.id));
        p.isOfflineJoin = user != null && !filter(Orders.currentEntries(st, p, "PROMO_PARTICIPANT_TYPE_OFFLINE"),
                e -> e.userId.equals(user.id)).isEmpty();
        p.freeFrequencyTotal = user == null ? 0 : Integer.parseInt(user.capitalMap.CAPITAL_CPT_CHANCE_FREE_GRAB);
        p.enableOfflineActivity = "activity".equals(p.kind) && now().compareTo(p.offlineEndTime) < 0
                && Integer.parseInt(p.offlineCopiesUsageable) > 0;
        if ("activity".equals(p.kind)) {
            p.shelvesStatusCode = now().compareTo(p.offlineEndTime) < 0 ? "STATUS_SHELVES_UP" : "STATUS_SHELVES_DOWN";
        }
        if ("mall".equals(p.kind)) {
            Set<String> buyers = new HashSet<>();
            for (Order o : st.orders.values()) {
                if (p.id.equals(o.productId) && !"STATUS_ORDER_WAIT_PAY".equals(o.orderStatus)) {
                    buyers.add(o.userId);
                }
            }
            p.mallProductCount = String.valueOf(buyers.size());
        }
        JsonObject json = GSON.toJsonTree(p).getAsJsonObject();
        p.isFollow = p.isCollect = false;
        return json;
    }

    static List<JsonObject> views(Store st, List<Product> products, User user) {
        List<JsonObject> out = new ArrayList<>();
        for (Product p : products) {
            out.add(view(st, p, user));
        }
        return out;
    }

    static Product product(Store store, String id) {
        return found(store.products.get(id), "product " + id);
    }

    static boolean contains(String text, String part) {
        return part.isEmpty() || (text != null && text.contains(part));
    }

    static void register(final ApiServer s) {
        final Store st = s.store;

        // ---- sign-in, registration, codes ----
        // Codes of this request are typed into four boxes (SMSVerificationActivity, BindUserPhoneActivity).
        s.route("verify/sendCaptcha", c -> {
            String phone = c.required("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Failure(400, "Bad phone number");
            }
            String code = s.newCode(4);
            st.smsCodes.put(phone, code);
            s.logSms(phone, code);
            return null;
        });
        s.route("authc/loginCode", c -> {
            String phone = c.required("phone");
            checkCode(st, phone, c.required("code"), 3339);
            return signIn(s, c, phone);
        });
        s.route("authc/login", c -> {
            User user = st.usersByPhone.get(c.required("phone"));
            if (user == null || user.loginPassword == null || !user.loginPassword.equals(c.required("password"))) {
                throw new Failure(10050, "Wrong phone or password");
            }
            signIn(s, c, user.phone);
            return obj("result", true);
        });
        s.route("register/isExist", c -> obj("isExist", st.usersByPhone.containsKey(c.required("phone"))));
        s.route("register/registerApp", c -> {
            String phone = c.required("phone");
            if (st.usersByPhone.containsKey(phone)) {
                throw new Failure(9992, "Account exists");
            }
            checkCode(st, phone, c.required("code"), 3339);
            signIn(s, c, phone).loginPassword = c.param("password");
            return null;
        });
        s.route("authc/resetLoginPassword", c -> {
            String phone = c.required("phone");
            checkCode(st, phone, c.required("code"), 3339);
            found(st.usersByPhone.get(phone), "account").loginPassword = c.required("password");
            return null;
        });
        s.route("authc/getFreeChance", c -> {
            User user = c.user();
            String today = now().substring(0, 10);
            if (!today.equals(user.freeChanceDay)) {
                user.freeChanceDay = today;
                user.capitalMap.CAPITAL_CPT_CHANCE_FREE_GRAB = String.valueOf(Integer.parseInt(user.capitalMap.CAPITAL_CPT_CHANCE_FREE_GRAB) + 1);
            }
            return null;
        });
        s.route("authc/authLogin", c -> {
            c.required("authCode");
            throw new Failure(4000, "Third-party authorization can't be checked here");
        });
        s.route("authc/buildAuthInfoMapByType", c -> obj("tokenStr", "apiname=com.alipay.account.auth&target_id=" + s.newId()
                + "&type=" + c.required("type")));
        s.route("authc/bindAndVaildateCode", c -> {
            String phone = c.required("phoneNumber");
            checkCode(st, phone, c.required("code"), 3339);
            boolean existed = st.usersByPhone.containsKey(phone);
            signIn(s, c, phone);
            String token = s.newToken();
            st.passwordTokens.put(token, phone);
            return obj("isReg", existed ? "1" : "0", "randomToken", token, "authInfo", c.param("type"));
        });
        s.route("authc/mergePhone", c -> {
            passwordToken(st, c);
            return null;
        });
        s.route("authc/replaceAuth", c -> {
            passwordToken(st, c);
            return null;
        });

        // ---- the user ----
        s.route("user/getUserInfo", c -> c.user());
        s.route("user/edit", c -> {
            User user = c.user();
            if (c.params.containsKey("nickName")) {
                String name = c.required("nickName");
                if (name.length() < 2 || name.length() > 12) {
                    throw new Failure(400, "Nickname must be 2 to 12 characters");
                }
                user.nickName = name;
            }
            if (c.params.containsKey("sex")) {
                user.sex = c.required("sex");
            }
            return null;
        });
        s.route("user/uploadUserPhoto", c -> {
            User user = c.user();
            if (!c.files.containsKey("avatar")) {
                throw new Failure(400, "Missing avatar");
            }
            user.avatar = Store.IMG + "avatar/" + user.id + "-" + s.newId() + ".jpg";
            return null;
        });
        s.route("user/hasLucky", c -> obj("flag", c.user().hasUnseenWin));
        s.route("user/updateHasLook", c -> {
            c.user().hasUnseenWin = false;
            return obj("result", true);
        });
        s.route("user/getPlusChildCatagory", c -> c.page(filter(st.categories, x -> x.parentId.equals(c.required("parentId")))));
        s.route("user/getAllByPrimaryCatagory", c -> c.page(filter(st.memberCards, x -> x.primaryCatagoryId.equals(c.required("primaryCatagoryId")))));

        // ---- passwords ----
        s.route("modifyPwd/verifyPayPasswordexists", c -> obj("result", c.user().payPassword != null));
        s.route("modifyPwd/verifyLogPasswordexists", c -> obj("isExist", c.user().loginPassword != null));
        s.route("modifyPwd/vaildatePayPwdCode", c -> {
            User user = c.user();
            checkCode(st, user.phone, c.required("code"), 3336);
            return passwordTokenFor(s, user);
        });
        s.route("modifyPwd/vaildatePayPwdOldPwd", c -> {
            User user = c.user();
            if (user.payPassword == null || !user.payPassword.equals(c.required("password"))) {
                throw new Failure(3337, "Old password wrong");
            }
            return passwordTokenFor(s, user);
        });
        s.route("modifyPwd/setPmtPwd", c -> setPayPassword(st, c));
        s.route("modifyPwd/modifyPmtPwd", c -> setPayPassword(st, c));

        // ---- catalogue ----
        s.route("app/adv/getAdv", c -> c.page(filter(st.adverts, a -> a.location.equals(c.param("location"))
                && (c.param("type").isEmpty() || a.type.equals(c.param("type"))))));
        s.route("app/adv/addAdvHits", c -> {
            String id = c.required("id");
            found(ApiServer.filter(st.adverts, a -> a.id.equals(id)).stream().findFirst().orElse(null), "advert").hits++;
            return null;
        });
        s.route("app/topline/getTopLineList", c -> newestFirst(st.topLines));
        s.route("category/getCategory", c -> {
            String parent = c.param("parentId").isEmpty() ? "0" : c.param("parentId");
            return c.page(filter(st.categories, x -> x.parentId.equals(parent)
                    && (c.param("type").isEmpty() || x.categoryTypeCode.equals(c.param("type")))));
        });
        s.route("promtion/getPromtion", c -> {
            boolean offline = "true".equals(c.param("enableOfflineActivity"));
            String search = c.param("searchName");
            return c.page(views(st, filter(st.products.values(), p -> p.kind.equals(offline ? "activity" : "draw")
                    && contains(p.storeId, c.param("storeId")) && contains(p.promotionName, search)
                    && contains(p.primaryCategoryId, c.param("primaryCategoryId"))
                    && contains(p.secondaryCategoryId, c.param("secondaryCategoryId"))), c.userOrNull()));
        });
        s.route("promtion/getPromtionById", c -> view(st, product(st, c.required("promId")), c.userOrNull()));
        s.route("promtion/getFeatureInfo", c -> product(st, c.required("promId")).specs);
        s.route("promtion/getIntegralInfo", c -> {
            Product p = product(st, c.required("promId"));
            return obj("integralId", p.integralId, "integralNo", p.issue.substring(1), "promotionName", p.promotionName,
                    "integralCopiesTotal", p.integralCopiesTotal, "integralCopiesUsageable", p.integralCopiesUsageable,
                    "status", "STATUS_SHELVES_UP", "lotteryEnableOnlineDeliver", true, "lotteryEnableOfflineDeliver", true);
        });
        s.route("product/getProductByCatagory", c -> c.page(views(st, filter(st.products.values(), p -> p.kind.equals("mall")
                && p.primaryCategoryId.equals(c.required("primaryCatagoryId"))), c.userOrNull())));
        s.route("mallProduct/getMallProductList", c -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            for (Store.Category cat : filter(st.categories, x -> x.parentId.equals("0") && x.categoryTypeCode.equals("CAT_CCT_MALL_ROOT"))) {
                List<JsonObject> items = views(st, filter(st.products.values(), p -> p.kind.equals("mall") && cat.id.equals(p.primaryCategoryId)), c.userOrNull());
                groups.add(obj("primaryCategoryId", cat.id, "primaryCategoryName", cat.categoryName, "totalQuantity", items.size(), "mallShelvesBaseList", items));
            }
            return groups;
        });
        s.route("mallProduct/searchMallProductList", c -> c.page(views(st, filter(st.products.values(), p -> p.kind.equals("mall")
                && contains(p.primaryCategoryId, c.param("primaryCategoryId")) && contains(p.secondaryCategoryId, c.param("secondaryCategoryId"))
                && contains(p.promotionName, c.param("searchValue"))), c.userOrNull())));
        s.route("mallProduct/getMallProductDetails", c -> view(st, product(st, c.required("prdId")), c.userOrNull()));
        s.route("mallProduct/getMallProductFeatureInfo", c -> product(st, c.required("prdId")).specs);
        s.route("store/getStoreInfo", c -> {
            StoreInfo info = found(st.stores.get(c.required("storeId")), "store");
            User user = c.userOrNull();
            info.isFollow = user != null && user.followedStores.contains(info.id);
            info.storeProductNumber = filter(st.products.values(), p -> p.storeId.equals(info.id)).size();
            info.storeFollowPerson = followers(st, info.id);
            JsonObject json = GSON.toJsonTree(info).getAsJsonObject();
            info.isFollow = false;
            return json;
        });
        s.route("system/info", c -> obj("time", "09:00-18:00", "phone", "4000000000"));
        s.route("apphome/validationRegionWhetherOpen", c -> obj("cityWhetherOpen", st.areas.containsKey(c.required("geoId"))));
        s.route("geo/area", c -> filter(st.areas.values(), a -> a.parent.equals(c.param("areaId"))));
        Handler version = c -> {
            int inner = c.intParam("innerVersion", 0);
            boolean newer = st.latestInnerVersion > inner;
            return obj("haveNewVersion", newer, "innerVersion", st.latestInnerVersion, "version", st.latestVersion,
                    "note", newer ? "修复已知问题，提升稳定性" : "", "forceUpdate", newer && st.forceUpdate, "channelUploadApk", newer,
                    "downUrl", newer ? "http://localhost:" + s.port() + "/files/fastaward-" + st.latestVersion + ".apk" : "",
                    "size", 12.5f, "appTypeCode", c.param("appTypeCode"), "appChannelCode", c.param("appChannelCode"));
        };
        s.route("appVersion/checkAppVersion", version);
        s.route("app/appVersion/checkAppVersion", version);

        Orders.register(s);
        Relations.register(s);
    }

    interface Handler extends ApiServer.Handler {
    }

    static int followers(Store st, String storeId) {
        int n = 0;
        for (User user : st.usersByPhone.values()) {
            if (user.followedStores.contains(storeId)) {
                n++;
            }
        }
        return n;
    }

    /** Checks the code last sent to the phone; a wrong or missing one fails with the given code. */
    static void checkCode(Store st, String phone, String code, int failure) {
        String expected = st.smsCodes.get(phone);
        if (expected == null || !expected.equals(code)) {
            throw new Failure(failure, "Wrong verification code");
        }
        st.smsCodes.remove(phone);
    }

    static User signIn(ApiServer s, Call c, String phone) {
        Store st = s.store;
        User user = st.usersByPhone.get(phone);
        if (user == null) {
            user = st.newUser(s.newId(), phone);
        }
        c.issuedToken = s.newToken();
        st.sessions.put(c.issuedToken, user);
        return user;
    }

    static Map<String, Object> passwordTokenFor(ApiServer s, User user) {
        String token = s.newToken();
        s.store.passwordTokens.put(token, user.phone);
        return obj("randomToken", token);
    }

    static String passwordToken(Store st, Call c) {
        String phone = st.passwordTokens.remove(c.required("randomToken"));
        if (phone == null) {
            throw new Failure(3333, "Verification expired");
        }
        return phone;
    }

    static Object setPayPassword(Store st, Call c) {
        User user = c.user();
        String password = c.required("password");
        if (!password.matches("\\d{6}")) {
            throw new Failure(400, "Payment password must be 6 digits");
        }
        if (!user.phone.equals(passwordToken(st, c))) {
            throw new Failure(3333, "Verification expired");
        }
        user.payPassword = password;
        return null;
    }

    static Address address(User user, String id) {
        for (Address a : user.addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw new Failure(404, "No such address");
    }

    static void logCoins(ApiServer s, User user, String type, String text, double amount, String changeType) {
        CoinLog log = new CoinLog();
        log.id = Integer.parseInt(s.newId());
        log.eventTypeCode = type;
        log.eventTypeText = text;
        log.changAmount = amount;
        log.changDate = now();
        log.changTypeCode = changeType;
        user.coinLogs.add(log);
        double balance = Double.parseDouble(user.capitalMap.CAPITAL_CPT_CPT_KJ_COIN)
                + ("CAPITAL_REDUCE".equals(changeType) ? -amount : amount);
        user.capitalMap.CAPITAL_CPT_CPT_KJ_COIN = String.valueOf((int) balance);
    }

    // ---- settle-in, finance, addresses, reviews, markets ----
    static void registerRest(final ApiServer s) {
        final Store st = s.store;
        s.route("settle/in/send/code", c -> {
            String phone = c.required("phone");
            boolean exists = false;
            for (User user : st.usersByPhone.values()) {
                exists |= user.settle != null && phone.equals(user.settle.principalPhone)
                        && !"STATUS_AUD_REJECTED".equals(user.settle.auditStatusCode);
            }
            if (exists) {
                return obj("isSend", false, "phoneExists", true);
            }
            String code = s.newCode(6);
            st.smsCodes.put(phone, code);
            s.logSms(phone, code);
            return obj("isSend", true, "phoneExists", false);
        });
        s.route("settle/in/valid/code", c -> {
            String phone = c.required("phone");
            String code = st.smsCodes.get(phone);
            if (code == null || !code.equals(c.required("verifyCode"))) {
                throw new Failure(3339, "Wrong verification code");
            }
            return null;
        });
        ApiServer.Handler apply = c -> {
            User user = c.user();
            checkCode(st, c.required("principalPhone"), c.required("verifyCode"), 3339);
            Settle settle = new Settle();
            settle.partyName = c.required("partyName");
            settle.principalName = c.required("principalName");
            settle.principalPhone = c.required("principalPhone");
            settle.detailAddress = c.required("detailAddress");
            settle.countyId = c.param("countyId");
            user.settle = settle;
            return settle;
        };
        s.route("settle/in/apply", apply);
        s.route("settle/in/merchant", apply);
        s.route("settle/in/view", c -> {
            User user = c.user();
            return user.settle == null ? obj("exists", false) : user.settle;
        });
        s.route("settle/in/cancel", c -> {
            c.user().settle = null;
            return null;
        });

        s.route("finance/bindList", c -> {
            List<Account> accounts = filter(c.user().accounts.values(), a -> a.bindState);
            accounts.addAll(filter(c.user().accounts.values(), a -> !a.bindState));
            return accounts;
        });
        s.route("finance/bindAccount", c -> {
            Account account = found(c.user().accounts.get(c.required("accountTypeCode")), "account type");
            account.bind(("WX_PAY".equals(account.accountTypeCode) ? "微信用户" : "支付宝用户") + c.required("authCode"));
            return account;
        });
        s.route("finance/deleteCashWithdrawalAccount", c -> {
            String id = c.required("accountId");
            for (Account account : c.user().accounts.values()) {
                if (account.accountId.equals(id)) {
                    account.bindState = false;
                    account.accountUserName = null;
                    return null;
                }
            }
            throw new Failure(404, "No such account");
        });
        s.route("finance/sendSmsCode", c -> {
            User user = c.user();
            String code = s.newCode(6);
            st.smsCodes.put(user.phone, code);
            s.logSms(user.phone, code);
            return null;
        });
        s.route("finance/validateAndRemoveSmsCode", c -> {
            checkCode(st, c.user().phone, c.required("code"), 3336);
            return obj("result", true);
        });
        s.route("finance/withdrawalMinAmount", c -> obj("amount", "1"));
        s.route("finance/withdrawal", c -> {
            User user = c.user();
            if (user.payPassword == null || !user.payPassword.equals(c.required("paymentPassword"))) {
                throw new Failure(999999901, "Wrong payment password");
            }
            double amount;
            try {
                amount = Double.parseDouble(c.required("amount"));
            } catch (NumberFormatException e) {
                throw new Failure(400, "Bad amount");
            }
            boolean bound = false;
            for (Account account : user.accounts.values()) {
                bound |= account.bindState && account.accountId.equals(c.required("accountId"));
            }
            if (!bound || amount < 1 || amount > Double.parseDouble(user.capitalMap.CAPITAL_CPT_CPT_KJ_COIN)) {
                throw new Failure(1111111001, "Withdrawal refused");
            }
            logCoins(s, user, "WITHDRAWAL", "提现", amount, "CAPITAL_REDUCE");
            return obj("amount", c.param("amount"), "result", true);
        });
        s.route("finance/appCapitaLogDetails", c -> c.page(newestFirst(c.user().coinLogs)));

        s.route("geo/addShippingAddress", c -> {
            User user = c.user();
            Area county = found(st.areas.get(c.required("county")), "county");
            Address a = c.param("id").isEmpty() ? new Address() : address(user, c.param("id"));
            if (a.id == null) {
                a.id = s.newId();
                user.addresses.add(a);
            }
            a.name = c.required("name");
            a.phone = c.required("phone");
            a.street = c.required("street");
            a.county = county;
            a.city = st.areas.get(county.parent);
            a.province = st.areas.get(a.city.parent);
            a.areaInfo = a.province.label + a.city.label + county.label;
            a.addressInfo = a.areaInfo + a.street;
            if ("true".equals(c.param("setDefaultAddress")) || user.addresses.size() == 1) {
                setDefault(user, a.id);
            }
            return null;
        });
        s.route("geo/getShippingAddressList", c -> c.page(c.user().addresses));
        s.route("mallProduct/getMallProductDeliveryAddressList", c -> c.page(pickupPoints(st, product(st, c.required("mallProductId")))));
        s.route("geo/getDefaultShippingAddressList", c -> {
            for (Address a : c.user().addresses) {
                if (a.defaultAddress) {
                    return a;
                }
            }
            return null;
        });
        s.route("geo/setDfaultShippingAddress", c -> {
            setDefault(c.user(), c.required("id"));
            return null;
        });
        s.route("geo/deleteAddress", c -> {
            User user = c.user();
            user.addresses.remove(address(user, c.required("addressId")));
            return null;
        });
        s.route("promtion/getStoreDeliveryAddressList", c -> c.page(pickupPoints(st, product(st, c.required("shelvesStoreId")))));
        s.route("promtion/getStoreDeliveryAddress", c -> {
            for (Address a : c.user().addresses) {
                if (a.defaultAddress) {
                    return a;
                }
            }
            return null;
        });

        s.route("rev/getRevTagsList", c -> {
            List<Map<String, Object>> tags = new ArrayList<>();
            String[] texts = {"物流很快", "质量很好", "包装完好", "性价比高"};
            for (int i = 0; i < texts.length; i++) {
                tags.add(obj("id", String.valueOf(i + 1), "tagContent", texts[i]));
            }
            return tags;
        });
        s.route("rev/getAppReviewPage", c -> c.page(newestFirst(filter(st.reviews, r -> r.productId.equals(c.required("productId"))))));
        s.route("rev/createReview", c -> {
            User user = c.user();
            Order order = Orders.order(st, user, c.required("orderId"));
            Review review = new Review();
            review.id = Integer.parseInt(s.newId());
            review.productId = product(st, order.productId).spuId;
            review.enableAnonymous = "true".equals(c.param("isAnonymous"));
            review.name = review.enableAnonymous ? "匿名用户" : user.nickName;
            review.avatar = user.avatar;
            review.rateLevelValue = c.intParam("level", 5);
            review.reviewDate = now();
            for (String tag : splitIds(c.param("tags"))) {
                Map<String, String> t = new HashMap<>();
                t.put("tagContent", tag);
                review.revReviewTagsEntities.add(t);
            }
            st.reviews.add(review);
            order.orderStatus = "STATUS_ORDER_COMPLETED";
            order.status = "已评价";
            return null;
        });

        s.route("marke/getMarkePageList", c -> {
            User user = c.userOrNull();
            List<Store.Market> list = filter(st.markets, m -> contains(m.markeTitle, c.param("searchName"))
                    && (c.param("type").isEmpty() || m.type.equals(c.param("type"))));
            return c.page(list);
        });
        s.route("marke/saveUserPart", c -> {
            User user = c.user();
            String shelvesId = c.required("shelvesId");
            for (Store.Market m : st.markets) {
                if (m.id.equals(shelvesId)) {
                    logCoins(s, user, "MARKE_SHARE", "分享奖励", Double.parseDouble(m.onePrice), "CAPITAL_ADD");
                    return obj("obtainAmount", m.onePrice);
                }
            }
            throw new Failure(404, "No such activity");
        });
    }

    /** Where the product's store hands prizes and goods over. */
    static List<Address> pickupPoints(Store st, Product p) {
        List<Address> points = new ArrayList<>();
        for (Map.Entry<String, String> e : st.pickupPoints.get(p.storeId).entrySet()) {
            String[] parts = e.getValue().split("\\|");
            Address a = new Address();
            a.id = e.getKey();
            a.storeAddressId = e.getKey();
            a.addressInfo = parts[0];
            a.businessHour = parts[1];
            a.shopName = parts[2];
            a.phone = found(st.stores.get(p.storeId), "store").shopPhone;
            points.add(a);
        }
        return points;
    }

    static void setDefault(User user, String id) {
        Address chosen = address(user, id);
        for (Address a : user.addresses) {
            a.defaultAddress = a == chosen;
        }
    }
}
