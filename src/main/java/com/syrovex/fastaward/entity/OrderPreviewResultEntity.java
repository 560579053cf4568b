/*
 * Order preview: remaining stock, discount, total and pay amounts, a can-buy flag, free-order
 * coupon delivery flags, supported payment methods, an auto payment amount and a return holder.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

public class OrderPreviewResultEntity implements Serializable {
    /**
     * Stock and discount are ints, while total and pay prices are Strings, so parse the prices
     * before comparing them with these.
     */
    public int leftStock;//剩余库存
    public int discountAmount;//优惠金额：后台根据当前价格、商品原价以及促销信息计算价格是否有优惠，如果有，则优惠多少
    public boolean canBuy;//能否购买：true能购买，false不能。若不能购买的前端上产品详情触发按钮变不可点或置灰
    public String totalPrice;//总额
    public String payPrice;//支付金额
    public boolean discountEnableOfflineDeliver;//免单券是否支持外送
    public boolean discountEnableOnlineDeliver;//免单券是否支持自提
    /**
     * 支持的支付方式。如果只支持微信是list只有一项，没有icon、name的数据；
     * 另外如果paramMap.loggedIn为false（账号未登录），只支持有INTEGRAL/積分/积分支付、ECASH_ZH_MONGO/门店现金/理财金支付、其中之一就不行，
     * 且“积分支付”返回的code固定为CURRENT_FACILITY，“理财金支付”返回的code固定为PAY_KJ_COIN
     * icon是图片地址，code有几种类型
     * WXPAY_ZH/微信&微信支付
     * ALIPAY/支付宝&支付宝
     * COMPANY_PAY/企业支付&企业支付
     * ECASH_ZH_MONGO/门店现金&门店现金
     * INTEGRAL/積分&积分支付
     */
    public List<SupportPaymentMethodsEntity> supportPaymentMethods;
    /**
     * 自动支付金额
     */
    public AutoPaymentsEntity autoPayments;
    /**
     * 自动返利
     */
    public CapitalReturnEntity capitalReturn;

    /**
     * One payment method. icon is typed Object, so check its runtime type before treating it as a
     * url.
     */
    public static class SupportPaymentMethodsEntity implements Serializable {
        public String code;
        public String key;
        public String name;
        public String idFieldName;
        public int id;
        public Object icon;
    }

    public static class AutoPaymentsEntity implements Serializable {
        /**
         * The upper-case field name matches the payment code named in the notes above. The amount
         * is kept as a String.
         */
        public String PAY_KJ_COIN;
    }

    /**
     * Holds one String amount under an upper-case key name.
     */
    public static class CapitalReturnEntity implements Serializable {
        /**
         * 返回的包含退货总价格、推荐人获取的积分数、商店货款等
         */
        public String CAPITAL_CPT_INTEGRAL;
    }
}
