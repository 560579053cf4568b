/*
 * Describes one search hit that ties together a shop, a product and two campaigns for it, an
 * activity and a draw, each with its own name, price, spec, image lists and counts. Flags at the
 * top report the current state, such as whether the activity or draw is running and whether the
 * user already focused on the shop or joined. Counts and prices are Strings, while shopFocusCount
 * is the only int field, so numeric handling differs by field.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class SearchResultDetailEntity implements Serializable {

    /**
     * These flags default to false, so a response that omits one reads as not running, not focused
     * or not participating.
     */
    public boolean isActivityRunning;
    public boolean isAlreadyFocus;
    public boolean isAlreadyParticipate;
    public boolean isDrawRunning;
    public boolean isVipShop;

    /**
     * activityId : sp180827190000e5ci1xl3
     */
    public String activityId;

    /**
     * shopId : st180816183900engwbjo7
     */
    public String shopId;


    /**
     * shopPublishedActivityCount : 1
     */
    public String shopPublishedActivityCount;

    /**
     * shopPublishedDrawCount : 1
     */
    public String shopPublishedDrawCount;

    /**
     * activityPrdName : 积分兑换
     */
    public String activityPrdName;

    /**
     * addressSelfPickup : 哪里
     */
    public String addressSelfPickup;

    public String phoneSelfPickup;

    /**
     * drawPrdParticipateCount : 0
     */
    public String drawPrdParticipateCount;

    /**
     * drawPrdSentCount : 0
     */
    public String drawPrdSentCount;

    /**
     * drawPrdTotalCount : 1
     */
    public String drawPrdTotalCount;

    /**
     * prdId : pr18081613331165io016e
     */
    public String prdId;

    /**
     * prdName : iphone x 黑色 64g
     */
    public String prdName;

    /**
     * prdPrice : 1000
     */
    public String prdPrice;

    /**
     * prdMarketPrice : 2000
     */
    public String prdMarketPrice;

    /**
     * prdReturnIntegral : 0
     */
    public String prdReturnIntegral;

    /**
     * prdDesc : 关注品牌：nike耐克、nike运动鞋板鞋、跑步鞋
     */
    public String prdDesc;

    /**
     * prdSpec : 32G
     */
    public String prdSpec;

    /**
     * The image lists here and below are single Strings rather than Lists, so a reader must split
     * each one itself; this class does not define the separator.
     */
    public String prdSlideImgUrlList;

    /**
     * prdAlreadyPaidCount : 0
     */
    public String prdAlreadyPaidCount;

    public String shopName;

    /**
     * shopFocusCount : 0
     */
    public int shopFocusCount;

    /**
     * shopDesc : 一次性拖鞋aa
     */
    public String shopDesc;

    public String shopImgUrl;

    /**
     * activityPrdPrice : 1000
     */
    public String activityPrdPrice;

    /**
     * activityPrdSpec : 64g 黑色
     */
    public String activityPrdSpec;

    public String activityPrdSlideImgUrlList;

    public String activityPrdDetailImgUrlList;

    /**
     * drawPrdName : 积分兑换13
     */
    public String drawPrdName;

    /**
     * drawPrdPrice : 1000
     */
    public String drawPrdPrice;

    /**
     * drawPrdSpec : 64g 黑色
     */
    public String drawPrdSpec;

    public String drawPrdSlideImgUrlList;

    public String drawPrdDetailImgUrlList;

    /**
     * activityStartTime : 2018-08-27 19:14:56
     */
    public String activityStartTime;

    /**
     * receivePrizeDeadLine : 2018-09-07 14:59:53
     */
    public String receivePrizeDeadLine;

    /**
     * activityPrdTotalCount : 1
     */
    public String activityPrdTotalCount;

    /**
     * activityPrdParticipateCount : 0
     */
    public String activityPrdParticipateCount;

    public String brandName;
    /**
     * 副本id
     * */
    public String stageId;


    /**
     * deliveryPrice : 10.00
     */

    public String deliveryPrice;

    public String deliveryPlace;
    /**
     *
     * 免费领取剩余次数
     * **/
    public String freeChanceLeftCount="0";

    public String returnIntegral;
    public String activityDeadline;
}
