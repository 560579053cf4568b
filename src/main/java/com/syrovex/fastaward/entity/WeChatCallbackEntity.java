package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * APP中的微信支付回调返回的orderNo做实体
 */
public class WeChatCallbackEntity implements Serializable {

    public String fromType;//"cartListPay"   1、"detailPay"   2 ,   3 "offlineDeliver",  4 "onlineDeliver",
    /**
     * This int is kept next to the fromType String. Both describe where the payment came from and
     * must be set to agree.
     */
    public int from;//1-来自购物车,2-来自订单详情 3 线下配送 4 线上配送
    public int type;// 0 抽奖 , 1 购物
    public OrderResultEntity orderResultEntity;

}
