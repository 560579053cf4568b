// Part of the stand-in of the app's server (see ApiServer): what it knows, seeded at start and
// changed by requests. Field names are the JSON names the app's entity classes read; transient
// fields stay on the server.
package com.syrovex.fastaward.stub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the imitated server's in-memory state: users indexed by phone, sessions, SMS and password
 * codes, areas, adverts, categories, shops, products, orders, draw entries, reviews, headlines,
 * member cards and share campaigns. The constructor sets the static IMG base before seed() runs,
 * because the entity constructors build their picture URLs from it; it then adds one advert that
 * links to a page on the server. Every seeded product goes through base(), which copies the shop's
 * fields and registers the product by id; draw, activity or mall then add the fields for that
 * kind. specs() builds one SKU for each combination of feature values, each with stock 20, so the
 * draw with id 101 and its two features of two values each gets SKU ids 10100 to 10103 and a total
 * stock of 80. Seeded entries and wins use entry(), and wins also go through Orders, so the record
 * screens start with draws that are both waiting and settled.
 */
final class Store {

    /** Where the pictures are: on this server, which has none but the member codes it draws, so the app shows its placeholders. */
    static String IMG;

    static class Capital {
        String CAPITAL_CPT_INTEGRAL = "500";
        String CAPITAL_CPT_CHANCE_FREE_GRAB = "1";
        String CAPITAL_CPT_CPT_KJ_COIN = "20";
    }

    static class User {
        String id;
        String nickName;
        String sex = "SEX_SECRET";
        String avatar;
        String userNo;
        String phone;
        String qrCode;
        String userQRcode;
        String barCode;
        String plusLevel = "普通会员";
        Capital capitalMap = new Capital();
        /** The day (yyyy-MM-dd) of the latest free chance granted; sign-up grants the first. */
        transient String freeChanceDay = Routes.now().substring(0, 10);
        transient String payPassword;
        transient String loginPassword;
        transient boolean hasUnseenWin;
        transient final List<Address> addresses = new ArrayList<>();
        transient final Set<String> followedStores = new LinkedHashSet<>();
        transient final Map<String, Set<String>> collections = new HashMap<>();
        transient final Map<String, Account> accounts = new LinkedHashMap<>();
        transient final List<CoinLog> coinLogs = new ArrayList<>();
        transient Settle settle;

        Set<String> collection(String status) {
            Set<String> set = collections.get(status);
            if (set == null) {
                set = new LinkedHashSet<>();
                collections.put(status, set);
            }
            return set;
        }
    }

    static class Area {
        String label;
        String value;
        boolean isLeaf;
        transient String parent;

        Area(String value, String label, String parent, boolean leaf) {
            this.value = value;
            this.label = label;
            this.parent = parent;
            this.isLeaf = leaf;
        }
    }

    static class Address {
        String id;
        String name;
        String phone;
        Area province;
        Area city;
        Area county;
        String street;
        String areaInfo;
        String addressInfo;
        boolean defaultAddress;
        String storeAddressId;
        String shopName;
        String businessHour;
    }

    static class Advert {
        String id;
        String fileUrl;
        String actionTypeCode;
        String actionContentBind;
        String description;
        transient String location;
        transient String type;
        transient int hits;

        Advert(String id, String location, String type, String description, String action, String content) {
            this.id = id;
            this.location = location;
            this.type = type;
            this.description = description;
            this.actionTypeCode = action;
            this.actionContentBind = content;
            this.fileUrl = IMG + "adv/" + id + ".jpg";
        }
    }

    static class Category {
        String id;
        String categoryId;
        String categoryName;
        String parentId;
        String categoryTypeCode;
        String smallIconUrl;

        Category(String id, String name, String parentId, String type) {
            this.id = id;
            this.categoryId = id;
            this.categoryName = name;
            this.parentId = parentId;
            this.categoryTypeCode = type;
            this.smallIconUrl = IMG + "cat/" + id + ".png";
        }
    }

    static class StoreInfo {
        String id;
        String storeName;
        String storeIcon;
        boolean isEnterprise;
        String shopPhone;
        String shopHours;
        String slogan;
        String dist;
        String storeRecommend;
        int storeActiveNumber;
        int storeProductNumber;
        int storeFollowPerson;
        boolean isFollow;

        StoreInfo(String id, String name, boolean enterprise, String slogan, String dist) {
            this.id = id;
            this.storeName = name;
            this.storeIcon = IMG + "store/" + id + ".png";
            this.isEnterprise = enterprise;
            this.shopPhone = "010-6000" + id;
            this.shopHours = "09:00-21:00";
            this.slogan = slogan;
            this.storeRecommend = slogan;
            this.dist = dist;
        }
    }

    /** A prize draw, an offline activity or a mall product: what ProductDetailEntity reads. */
    static class Product {
        String id;
        String prdId;
        String mallProductId;
        String mallProductCount;
        String spuId;
        String promotionName;
        String promotionDescShort;
        String brandName;
        String mainPhoto;
        String firstPhoto;
        String photos;
        String contentPicture;
        String price;
        String prdPrice;
        String marketPrice;
        String discountByPrice;
        String kuaijiangPrice;
        String storeId;
        String storeName;
        String storeIcon;
        String storeSlogan;
        String shopPhone;
        String businessHours;
        String dist;
        double lat = 39.7267;
        double lng = 116.3413;
        String prizeAddress;
        String rizePhone;
        String primaryCategoryId;
        String secondaryCategoryId;
        String shelvesStatusCode = "STATUS_SHELVES_UP";
        boolean isTimer;
        boolean enableFreeGrab;
        boolean enableLottery;
        boolean enableDiscountBuy;
        boolean enableOfflineActivity;
        int freeFrequencyTotal;
        String freeId;
        String freeSkuId;
        String freeCopiesTotal;
        String freeCopiesUsageable;
        int freeGrabUserPartTotalNumber;
        boolean freeEnableOnlineDeliver = true;
        boolean freeEnableOfflineDeliver = true;
        String integralId;
        String integralSkuId;
        String integral;
        String integralCopiesTotal;
        String integralCopiesUsageable;
        String offlineId;
        String offlineCopiesTotal = "0";
        String offlineCopiesUsageable = "0";
        String offlineEndTime;
        String backIntegral = "10";
        String prdSpec;
        String deliveryPrice = "0";
        List<String> lotteryUserInfoDTOS = new ArrayList<>();
        boolean isFollow;
        boolean isCollect;
        boolean isOfflineJoin;
        transient String kind;
        transient Specs specs;
        /** The current period's number; entries of earlier periods carry their own. */
        transient String issue;

        Product(String id, String kind, String name, String brand, String price, String storeId) {
            this.id = id;
            this.prdId = id;
            this.spuId = "spu" + id;
            this.kind = kind;
            this.promotionName = name;
            this.promotionDescShort = name;
            this.brandName = brand;
            this.mainPhoto = IMG + "product/" + id + ".jpg";
            this.firstPhoto = mainPhoto;
            this.photos = mainPhoto;
            this.contentPicture = mainPhoto;
            this.price = price;
            this.prdPrice = price;
            this.marketPrice = String.valueOf((int) (Double.parseDouble(price) * 1.5));
            this.discountByPrice = price;
            this.kuaijiangPrice = price;
            this.storeId = storeId;
            this.issue = "#" + id + "05";
        }
    }

    /** SpecificationEntity: features (label and key/value items) and the mapping per choice. */
    static class Specs {
        String integral;
        String free;
        String priceRange;
        String totalStock;
        DiscountBy discountBy = new DiscountBy();

        static class DiscountBy {
            Map<String, Mapping> mapping = new LinkedHashMap<>();
            List<Feature> features = new ArrayList<>();
        }

        static class Feature {
            String id;
            String label;
            List<Item> items = new ArrayList<>();
        }

        static class Item {
            String key;
            String value;

            Item(String key, String value) {
                this.key = key;
                this.value = value;
            }
        }

        static class Mapping {
            int stock;
            String featureText;
            String discountPrice;
            String price;
            String integralReturn = "10";
            int productId;
        }
    }

    static class Order {
        String id;
        String orderNo;
        String productName;
        String mainPhoto;
        String firstPhoto;
        String totalAmount;
        String totalPrice;
        String originalTotalPrice;
        String kjCoin;
        String deliveryType;
        String shipmentTypeCode;
        String payMethod;
        String orderStatus;
        String status;
        String featureStr;
        String storeAddressId;
        String orderCreateDate;
        String addressInfo;
        String personName;
        String personPhone;
        transient String userId;
        transient String productId;
        transient String kind;
        transient String areaInfo;
        transient String street;
        transient String shippedDate;
        transient String receivedDate;
    }

    /** A user's part in a draw or activity: DrawRecordDetailEntity, as the record screens read it. */
    static class Entry {
        String id;
        String promotionShelvesStoreId;
        String title;
        String imgUrl;
        String firstPhoto;
        String participateTime;
        String participantId;
        String totalNumber;
        String participateNumber;
        String remain;
        String bettingIntegral;
        String issue;
        String luckyNumber;
        String lotteryTime;
        String statusCode;
        String statusText;
        String orderId;
        String drawType;
        boolean win;
        String shopName;
        String shopPhone;
        String storePhone;
        String address;
        String addressInfo;
        String businessHour;
        String userName;
        String avatarUrl;
        String consigneeName;
        String phone;
        String storeAddressId;
        String specifications;
        String expressType;
        String orderCode;
        String deadline;
        transient String userId;
        transient List<String> numbers = new ArrayList<>();
    }

    static class Review {
        int id;
        String avatar;
        String name;
        String reviewDate;
        int rateLevelValue;
        boolean enableAnonymous;
        List<Map<String, String>> revReviewTagsEntities = new ArrayList<>();
        transient String productId;
    }

    static class Account {
        String accountId;
        String accountUserName;
        String accountTypeCode;
        boolean bindState;
        int bindQuantity;

        void bind(String userName) {
            accountUserName = userName;
            bindState = true;
            bindQuantity++;
        }
    }

    static class CoinLog {
        int id;
        String eventTypeCode;
        String eventTypeText;
        double changAmount;
        String changDate;
        String changTypeCode;
    }

    static class Settle {
        boolean exists = true;
        String auditStatusCode = "STATUS_AUD_PENDING";
        String partyName;
        String principalName;
        String principalPhone;
        String detailAddress;
        String countyId;
    }

    static class TopLine {
        String id;
        String shelvesId;
        String userName;
        String brandName;
        String productName;
        String topLinetypeCode;
        String topLinetypeText;
        String createdDate;
    }

    static class MemberCard {
        String id;
        String name;
        String phone;
        String address;
        String iconUrl;
        String primaryCatagoryId;

        MemberCard(String id, String name, String address, String categoryId) {
            this.id = id;
            this.name = name;
            this.phone = "400-800-" + id;
            this.address = address;
            this.iconUrl = IMG + "card/" + id + ".png";
            this.primaryCatagoryId = categoryId;
        }
    }

    static class Market {
        String id;
        String markeId;
        String markeTitle;
        String posterUrl;
        String storeName;
        String userHeader;
        String allPrice;
        String onePrice;
        boolean isJoin;
        boolean isEnterprise;
        transient String type;

        Market(String id, String title, String store, String all, String one, String type) {
            this.id = id;
            this.markeId = id;
            this.markeTitle = title;
            this.posterUrl = IMG + "marke/" + id + ".jpg";
            this.storeName = store;
            this.userHeader = IMG + "avatar/" + id + ".png";
            this.allPrice = all;
            this.onePrice = one;
            this.type = type;
        }
    }

    final Map<String, User> usersByPhone = new HashMap<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> passwordTokens = new HashMap<>();
    final Map<String, Area> areas = new LinkedHashMap<>();
    final List<Advert> adverts = new ArrayList<>();
    final List<Category> categories = new ArrayList<>();
    final Map<String, StoreInfo> stores = new LinkedHashMap<>();
    final Map<String, Product> products = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Entry> entries = new ArrayList<>();
    final List<Review> reviews = new ArrayList<>();
    final List<TopLine> topLines = new ArrayList<>();
    final List<MemberCard> memberCards = new ArrayList<>();
    final List<Market> markets = new ArrayList<>();
    final Map<String, Map<String, String>> pickupPoints = new LinkedHashMap<>();
    int latestInnerVersion = 12000;
    String latestVersion = "1.2.0";
    boolean forceUpdate;

    Store(String baseUrl) {
        IMG = baseUrl + "img/";
        seed();
        adverts.add(new Advert("10", "ADV_LOCATION_MARKETTOOL", "ADV_BANNER", "分享赚零钱", "ADV_ACTION_URL", baseUrl + "h5/market?id=10"));
    }

    /** A new user with the two withdrawal accounts, both unbound. */
    User newUser(String id, String phone) {
        User user = new User();
        user.id = id;
        user.phone = phone;
        user.nickName = "用户" + phone.substring(phone.length() - 4);
        user.userNo = "KJ" + id;
        user.qrCode = IMG + "code/qr/" + user.userNo + ".png";
        user.userQRcode = user.userNo;
        user.barCode = IMG + "code/bar/" + user.userNo + ".png";
        for (String type : new String[]{"WX_PAY", "ALI_PAY"}) {
            Account account = new Account();
            account.accountId = id + "-" + type;
            account.accountTypeCode = type;
            user.accounts.put(type, account);
        }
        usersByPhone.put(phone, user);
        return user;
    }

    /** An entry of the user in the product's period, with its codes, still waiting for the draw. */
    Entry entry(String id, User user, Product p, String drawType, String issue, List<String> numbers) {
        Entry e = new Entry();
        e.id = id;
        e.participantId = id;
        e.userId = user.id;
        e.userName = user.nickName;
        e.avatarUrl = user.avatar;
        e.drawType = drawType;
        e.promotionShelvesStoreId = p.id;
        e.title = p.promotionName;
        e.imgUrl = p.mainPhoto;
        e.firstPhoto = p.mainPhoto;
        e.issue = issue;
        e.participateTime = Routes.now();
        e.shopName = p.storeName;
        e.shopPhone = p.shopPhone;
        e.storePhone = p.shopPhone;
        e.businessHour = "09:00-21:00";
        e.totalNumber = "PROMO_PARTICIPANT_TYPE_LOTTERY".equals(drawType) ? p.integralCopiesTotal
                : "PROMO_PARTICIPANT_TYPE_OFFLINE".equals(drawType) ? p.offlineCopiesTotal : p.freeCopiesTotal;
        e.statusCode = Orders.IN_PROGRESS;
        e.statusText = "进行中";
        e.numbers.addAll(numbers);
        e.participateNumber = String.join(",", numbers);
        e.bettingIntegral = String.valueOf(numbers.size());
        e.specifications = "标准";
        entries.add(e);
        return e;
    }

    /** A draw of an earlier period, or of this one, that the user has won. */
    private void won(String id, User user, Product p, String issue, String number, String date) {
        Entry e = entry(id, user, p, "PROMO_PARTICIPANT_TYPE_FREE_GRAB", issue, Arrays.asList(number));
        e.participateTime = date;
        e.expressType = "SHIPMENT_TYPE_OFFLINE";
        e.address = p.storeName;
        e.addressInfo = p.prizeAddress;
        Orders.decide(e, number, date);
    }

    private void area(String value, String label, String parent, boolean leaf) {
        areas.put(value, new Area(value, label, parent, leaf));
    }

    private void seed() {
        area("110000", "北京市", "", false);
        area("110100", "北京市", "110000", false);
        area("110101", "东城区", "110100", true);
        area("110115", "大兴区", "110100", true);
        area("440000", "广东省", "", false);
        area("440100", "广州市", "440000", false);
        area("440106", "天河区", "440100", true);
        area("440300", "深圳市", "440000", false);
        area("440305", "南山区", "440300", true);
        area("310000", "上海市", "", false);
        area("310100", "上海市", "310000", false);
        area("310101", "黄浦区", "310100", true);
        area("330000", "浙江省", "", false);
        area("330100", "杭州市", "330000", false);
        area("330106", "西湖区", "330100", true);
        area("510000", "四川省", "", false);
        area("510100", "成都市", "510000", false);
        area("510107", "武侯区", "510100", true);

        adverts.add(new Advert("1", "ADV_LOCATION_START", "ADV_BANNER", "快领奖 每天免费抢", "ADV_ACTION_DRAW", "101"));
        adverts.add(new Advert("2", "ADV_LOCATION_APPHOME", "ADV_BANNER", "新人专享 免费抽大奖", "ADV_ACTION_DRAW", "101"));
        adverts.add(new Advert("3", "ADV_LOCATION_APPHOME", "ADV_BANNER", "商城好物 限时特价", "ADV_ACTION_MALL", "301"));
        adverts.add(new Advert("4", "ADV_LOCATION_APPHOME", "ADV_SELF", "商家入驻 享流量扶持", "", ""));
        adverts.add(new Advert("5", "ADV_LOCATION_ACTIVITY", "ADV_BANNER", "线下活动 免费预约", "ADV_ACTION_ACTIVITY", "201"));
        adverts.add(new Advert("6", "ADV_LOCATION_MALL", "ADV_BANNER", "商城首页 精选推荐", "ADV_ACTION_MALL", "302"));
        adverts.add(new Advert("7", "ADV_LOCATION_MALL", "ADV_SELF", "品质生活 一站购齐", "", ""));
        adverts.add(new Advert("8", "ADV_LOCATION_PLUS", "ADV_BANNER", "会员专享 商户折扣", "", ""));
        adverts.add(new Advert("9", "ADV_LOCATION_CATEGORY_MALL", "ADV_BANNER", "分类好物", "", ""));

        String[][] productCategories = {{"11", "数码"}, {"12", "家电"}, {"13", "美妆"}, {"14", "食品"}, {"15", "母婴"}};
        for (String[] c : productCategories) {
            categories.add(new Category(c[0], c[1], "0", "CAT_CCT_PRODUCT_ROOT"));
        }
        String[][] mallCategories = {{"21", "手机通讯"}, {"22", "生活家居"}, {"23", "休闲零食"}};
        for (String[] c : mallCategories) {
            categories.add(new Category(c[0], c[1], "0", "CAT_CCT_MALL_ROOT"));
        }
        categories.add(new Category("211", "智能手机", "21", "CAT_CCT_MALL_ROOT"));
        categories.add(new Category("212", "配件", "21", "CAT_CCT_MALL_ROOT"));
        categories.add(new Category("221", "厨房用品", "22", "CAT_CCT_MALL_ROOT"));
        categories.add(new Category("31", "餐饮美食", "1", "CAT_CCT_PLUS"));
        categories.add(new Category("32", "休闲娱乐", "1", "CAT_CCT_PLUS"));
        categories.add(new Category("61", "企业服务", "6", "CAT_CCT_PLUS"));
        categories.add(new Category("62", "教育培训", "6", "CAT_CCT_PLUS"));

        stores.put("501", new StoreInfo("501", "快奖旗舰店", true, "正品保障 闪电发货", "800"));
        stores.put("502", new StoreInfo("502", "大兴生活馆", false, "社区生活 好物推荐", "2500"));

        draw("101", "华为 Mate 60 手机", "华为", "5999", "501", "11");
        draw("102", "戴森吹风机", "戴森", "2999", "502", "12");
        draw("103", "兰蔻小黑瓶", "兰蔻", "1080", "501", "13");
        draw("104", "进口坚果礼盒", "三只松鼠", "199", "502", "14");
        draw("105", "婴儿推车", "好孩子", "899", "501", "15");
        draw("106", "小米手环", "小米", "299", "502", "11");
        draw("107", "索尼降噪耳机", "索尼", "1999", "501", "11");
        draw("108", "空气净化器", "飞利浦", "1599", "502", "12");
        draw("109", "香水礼盒", "香奈儿", "980", "501", "13");
        draw("110", "有机牛奶整箱", "特仑苏", "69", "502", "14");
        draw("111", "儿童安全座椅", "宝得适", "1299", "501", "15");
        draw("112", "机械键盘", "罗技", "499", "502", "11");
        activity("201", "周末烘焙体验课", "502", 30);
        activity("202", "亲子手工坊", "501", 14);
        activity("203", "咖啡品鉴会", "502", 7);
        activity("204", "秋季读书会", "501", -3);
        mall("301", "小米 14 手机", "小米", "3999", "501", "21", "211");
        mall("302", "不锈钢炒锅", "苏泊尔", "239", "502", "22", "221");
        mall("303", "每日坚果", "良品铺子", "89", "502", "23", "");
        mall("304", "无线耳机", "漫步者", "299", "501", "21", "212");

        Map<String, String> pickup = new LinkedHashMap<>();
        pickup.put("701", "大兴区黄村西大街1号|09:00-21:00|大兴生活馆自提点");
        pickup.put("702", "东城区东直门内大街5号|10:00-22:00|东直门自提点");
        pickupPoints.put("501", pickup);
        pickupPoints.put("502", pickup);

        List<User> players = new ArrayList<>();
        String[] names = {"张**", "李**", "王**"};
        for (int i = 0; i < names.length; i++) {
            User u = newUser(String.valueOf(91 + i), "1390000000" + (i + 1));
            u.nickName = names[i];
            u.avatar = IMG + "avatar/" + (i + 1) + ".png";
            players.add(u);
        }
        Product phone = products.get("101");
        for (int i = 0; i < 3; i++) {
            won(String.valueOf(90001 + i), players.get(i), phone, "#1010" + (i + 2), "1000" + (i + 1), "2026-12-0" + (i + 1) + " 20:00:00");
        }
        entry("90011", players.get(1), phone, "PROMO_PARTICIPANT_TYPE_FREE_GRAB", phone.issue, Arrays.asList("10000201"));
        entry("90012", players.get(2), phone, "PROMO_PARTICIPANT_TYPE_FREE_GRAB", phone.issue, Arrays.asList("10000202"));
        Product stroller = products.get("105");
        stroller.freeCopiesUsageable = "0";
        stroller.integralCopiesUsageable = "0";
        stroller.enableLottery = false;
        stroller.freeGrabUserPartTotalNumber = 100;
        entry("90021", players.get(1), stroller, "PROMO_PARTICIPANT_TYPE_FREE_GRAB", stroller.issue, Arrays.asList("10000301"));
        won("90022", players.get(0), stroller, stroller.issue, "10000302", "2026-12-10 20:00:00");
        Orders.drawn(this, stroller, "PROMO_PARTICIPANT_TYPE_FREE_GRAB", "10000302", "2026-12-10 20:00:00");

        String[] winners = names;
        for (int i = 0; i < winners.length; i++) {
            TopLine line = new TopLine();
            line.id = String.valueOf(900 + i);
            line.shelvesId = "10" + (i + 1);
            line.userName = winners[i];
            line.productName = products.get("10" + (i + 1)).promotionName;
            line.brandName = products.get("10" + (i + 1)).brandName;
            line.topLinetypeCode = "TOP_LINE_WIN";
            line.topLinetypeText = "中奖";
            line.createdDate = "2026-12-0" + (i + 1) + " 10:00:00";
            topLines.add(line);
        }

        memberCards.add(new MemberCard("801", "老北京涮肉", "东城区东直门内大街8号", "31"));
        memberCards.add(new MemberCard("802", "星光影城", "大兴区兴华大街2号", "32"));
        memberCards.add(new MemberCard("803", "快捷财税", "大兴区金星西路5号", "61"));
        memberCards.add(new MemberCard("804", "智学教育", "东城区王府井大街20号", "62"));

        markets.add(new Market("601", "分享领现金 新店开业", "快奖旗舰店", "1000", "2", "POPULAR"));
        markets.add(new Market("602", "转发得红包", "大兴生活馆", "500", "1", "POPULAR"));
        markets.add(new Market("603", "周年庆分享有礼", "快奖旗舰店", "800", "3", "NEWEST"));

        Review review = new Review();
        review.id = 1;
        review.name = "王**";
        review.avatar = IMG + "avatar/1.png";
        review.reviewDate = "2026-12-01 12:00:00";
        review.rateLevelValue = 5;
        review.productId = "spu101";
        Map<String, String> tag = new HashMap<>();
        tag.put("tagContent", "物流很快");
        review.revReviewTagsEntities.add(tag);
        reviews.add(review);
    }

    private Product base(String id, String kind, String name, String brand, String price, String storeId) {
        Product p = new Product(id, kind, name, brand, price, storeId);
        StoreInfo store = stores.get(storeId);
        p.storeName = store.storeName;
        p.storeIcon = store.storeIcon;
        p.storeSlogan = store.slogan;
        p.shopPhone = store.shopPhone;
        p.businessHours = store.shopHours;
        p.dist = store.dist;
        p.prizeAddress = "北京市大兴区黄村西大街1号";
        p.rizePhone = store.shopPhone;
        p.prdSpec = "[]";
        products.put(id, p);
        return p;
    }

    private void draw(String id, String name, String brand, String price, String storeId, String category) {
        Product p = base(id, "draw", name, brand, price, storeId);
        p.primaryCategoryId = category;
        p.enableFreeGrab = true;
        p.enableLottery = !id.equals("110");
        p.enableDiscountBuy = !id.equals("110");
        p.freeId = "f" + id;
        p.freeSkuId = "sku" + id;
        p.freeCopiesTotal = "100";
        p.freeCopiesUsageable = "60";
        p.freeGrabUserPartTotalNumber = 40;
        p.integralId = "i" + id;
        p.integralSkuId = "sku" + id;
        p.integral = "1";
        p.integralCopiesTotal = "100";
        p.integralCopiesUsageable = id.equals("106") || id.equals("112") ? "3" : "100";
        p.isTimer = id.endsWith("1");
        p.lotteryUserInfoDTOS = new ArrayList<>(Arrays.asList(IMG + "avatar/1.png", IMG + "avatar/2.png"));
        p.specs = specs(p, new String[][]{{"颜色", "黑色", "白色"}, {"版本", "标准版", "高配版"}});
    }

    /** An offline activity that ends the given number of days from now (in the past if negative). */
    private void activity(String id, String name, String storeId, int days) {
        Product p = base(id, "activity", name, "", "0", storeId);
        p.offlineId = "o" + id;
        p.offlineCopiesTotal = "30";
        p.offlineCopiesUsageable = "12";
        p.offlineEndTime = Routes.format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private void mall(String id, String name, String brand, String price, String storeId, String category, String secondary) {
        Product p = base(id, "mall", name, brand, price, storeId);
        p.mallProductId = id;
        p.primaryCategoryId = category;
        p.secondaryCategoryId = secondary;
        p.specs = specs(p, new String[][]{{"规格", "标准装", "礼盒装"}});
    }

    /** The product's features, and one SKU with its stock for every combination of their values. */
    private Specs specs(Product p, String[][] features) {
        Specs specs = new Specs();
        specs.integral = p.integral;
        specs.priceRange = p.price;
        List<String[]> combos = new ArrayList<>();
        combos.add(new String[]{"", ""});
        for (int f = 0; f < features.length; f++) {
            Specs.Feature feature = new Specs.Feature();
            feature.id = String.valueOf(f + 1);
            feature.label = features[f][0];
            List<String[]> next = new ArrayList<>();
            for (int v = 1; v < features[f].length; v++) {
                String value = features[f][v];
                feature.items.add(new Specs.Item(value, value));
                for (String[] combo : combos) {
                    next.add(new String[]{combo[0].isEmpty() ? value : combo[0] + "," + value,
                            (combo[1].isEmpty() ? "" : combo[1] + " ") + feature.label + ":" + value});
                }
            }
            combos = next;
            specs.discountBy.features.add(feature);
        }
        int total = 0;
        for (int i = 0; i < combos.size(); i++) {
            Specs.Mapping mapping = new Specs.Mapping();
            mapping.stock = 20;
            mapping.featureText = combos.get(i)[1];
            mapping.price = p.price;
            mapping.discountPrice = p.price;
            mapping.productId = Integer.parseInt(p.id) * 100 + i;
            specs.discountBy.mapping.put(combos.get(i)[0], mapping);
            total += mapping.stock;
        }
        specs.totalStock = String.valueOf(total);
        return specs;
    }

    /** The SKU of the product with the id, or null. */
    static Specs.Mapping sku(Product p, int skuId) {
        for (Specs.Mapping mapping : p.specs.discountBy.mapping.values()) {
            if (mapping.productId == skuId) {
                return mapping;
            }
        }
        return null;
    }
}
