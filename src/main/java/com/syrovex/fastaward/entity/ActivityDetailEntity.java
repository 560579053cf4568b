package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * Activity detail: shop info, activity product data and self-pickup store info. Counts and prices
 * are strings except shopFocusCount.
 */
public class ActivityDetailEntity implements Serializable {
    public String shopId;
    public String shopName;//店铺名称
    public String shopImgUrl;//店铺头像url
    public String shopDesc;//店铺描述
    public String shopPublishedActivityCount;//店铺已参与活动次数
    public String shopPublishedDrawCount;//店铺已参与抽奖次数
    public int shopFocusCount;//店铺关注人数
    public boolean isVipShop;//是否是VIP店铺
    public boolean isAlreadyFocus;//是否已经关注此店铺
    public boolean isActivityRunning;//是否进行中
    public boolean isAlreadyParticipate;//是否已经参与过
    public String activityId;//活动id

    /**
     * Image list fields are single strings, not parsed lists.
     */
    public String activityPrdSlideImgUrlList;//产品轮播图
    public String activityPrdParticipateCount;//产品已参与人次
    public String activityPrdTotalCount;//产品总人次
    public String activityPrdName;//产品名字
    public String activityPrdSpec;//产品描述
    public String activityPrdDetailImgUrlList;//产品详情图片url列表
    public String activityDeadline;//截止时间
    public String activityStartTime;//开始时间
    public String activityPrdPrice;//商品价格

    //store info
    public String addressSelfPickup;
    public String phoneSelfPickup;
    public String distance;
}
