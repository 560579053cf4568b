/*
 * Lighter participation record: ids, delivery slots, status codes, join time and count, an int win
 * marker and product name and images.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class LuckyRecordEntity implements Serializable {
    public String id;
    public String userId;
    public String stageId;
    public String deliveryType;
    /**配送方式*/
    public String deliveryExt1;
    public String deliveryExt2;
    public String deliveryExt3;
    /**配送地址*/
    public String deliveryExt4;
    /**状态为3、领取方式为自提、4、5、6时需要填写验货码*/
    public String status;
    public String useIntegral;
    public String joinTime;//参与时间
    public String drawStatus;//否配置配送方式1 未配置 2已配置 3已选择配送方式(自提则直接503) 4已选择配送方式(外送不配置地址则4)
    /**
     * An int, unlike the String status codes, so compare it numerically.
     */
    public int isLucky;//否中奖
    public String drawPrdName;//发奖商品名
    public String drawPrdSlideImgUrlList;//商品图片集合
    public String joinNum;//参与人数
}
