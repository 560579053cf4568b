package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * Detail for a single draw record, covering the prize, its provider, the store and the claim
 * status.
 */
public class DrawRecordDetailEntity implements Serializable {

    public String id;//奖品ID
    public String title;//奖品名
    public String deadline;//门店配送：13.00前配送 原路返还：预计7-14个工作日到账 自提:预计3-5天后失效，请尽快将奖品提走
    public String avatarUrl;//发起方头像
    public String userName;//发起方用户名
    /**
     * Kept as a string, so comparisons must use the string codes "1" to "3".
     */
    public String drawType;//1为红利抽奖，2为回购抽奖，3为联销抽奖
    public String luckyNumber;//中奖者抽奖号
    public String participateTime;//参与时间
    public String remain;//达成份数
    public String imgUrl;//提供方商品图片
    public String firstPhoto;//门店创建人头像
    public String bettingIntegral;//奖品价值

    /**
     * This is the only boolean field in the record.
     */
    public boolean win;//是否中奖：true中奖、false未中奖

    public String phone;//联系电话
    public String storePhone;//门店详情-联系电话
    public String shopPhone;//门店电话
    public String shopName;//门店名称
    public String businessHour;//门店营业时间
    public String address;//门店地址

    public String consigneeName;//领取人姓名
    public String promotionShelvesStoreId;//活动ID
    public String orderCode;//订单自增号
    public String orderId;
    public String shopHours;//配送说明
    public String statusText;//领取状态
    public String statusCode;//领取状态
    public String storeAddressId;//自提点ID
    public String addressInfo;
    public String specifications;
    /**
     * Also a string code from "1" to "4", compared as text.
     */
    public String expressType;//领奖方式，1、门店配送2、原路返还3、线上自提4、线下自提
    public String activityId;//领取过后保存活动ID
    public String participateNumber;//参加活动的人数
    public String totalNumber;//参加活动目标人数

    public String issue;//期数
    public String participantId;//客户存盘：32位
    public String lotteryTime;//中奖时间
}
