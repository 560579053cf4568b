/*
 * One draw participation: user, lucky number, draw type, join count and time, stage, delivery type
 * with four extension slots, open time, status codes and product display fields.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class LuckyRecordDetailEntity implements Serializable {
    public String id;
    public String userId;
    public String luckyNo;
    public String drawType;//红利抽奖、红利积点奖、抖音大奖/联销抽奖、免单抽奖
    public String joinNum;
    public String joinTime;
    public String stageId;
    public String deliveryType;
    /**
     * The four extension slots are untyped here. In LuckyRecordEntity, ext1 is documented as the
     * delivery method and ext4 as the delivery address.
     */
    public String deliveryExt1;
    public String deliveryExt2;
    public String deliveryExt3;
    public String deliveryExt4;
    public String openDrawTime;
    /**
     * status and drawStatus are String codes, so compare them as text such as "3", not as numbers.
     */
    public String status;
    public String useIntegral;
    /** 1 未配置 2已配置 3已选择配送方式(自提则直接503) 4已选择配送方式(外送不配置地址则4) */
    public String drawStatus;

    public String drawPrdSlideImgUrlList;
    public String drawPrdName;
    public String drawPrdSpec;
    public String drawPrdTotalCount;
}
