package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * Lucky-draw product detail for one stage.
 */
public class DrawPrizeEntity implements Serializable {
    public String stageId;//抽奖活动期数id
    public String shopId;
    public String drawPrdSlideImgUrlList;//产品轮播图
    public String drawPrdTotalCount;//产品总人次
    public String drawPrdParticipateCount;//产品已参与人次
    public String drawPrdName;//产品名字
    public String drawPrdSpec;//产品描述
    public String drawPrdDetailImgUrlList;//产品详情图片url列表
    public String receivePrizeDeadLine;//领奖截至时间
    public String brandName;//商品品牌名称
    public String deliveryPrice;//配送方式外送金额
    public boolean isTimer;//否timer控制
    public boolean isAlreadyParticipate;//我是否已经参与
    public boolean isDrawRunning;//抽奖是否在进行中
    public String returnIntegral;//消耗奖金
    public String drawPrdSentCount;//商品已领取人数
    /**
     * Defaults to "0" so the remaining count is never null before assignment.
     */
    public String freeChanceLeftCount = "0";//免单机会剩余份数
    public String drawPrdPrice;//商品价格
}
