/*
 * Carries every detail shown for one prize or product as a flat set of public fields with no
 * methods, so the code that fills an instance and the code that reads it share the same fields
 * directly. Most values, including prices, counts, copy numbers and distances, are Strings, so
 * each reader must parse them and cope with null or non-numeric text itself. Several facts appear
 * twice, once as a single value and once as a List of Strings: business hours, customer and prize
 * phones, prize addresses and coordinates. The class does not keep each pair in step. Unset
 * references stay null, numbers stay 0 and flags stay false.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable without declaring a serialVersionUID, so the JVM derives one from the
 * class shape. Adding, removing or renaming any field changes that value, and an instance
 * serialized before the change will no longer deserialize. Any name-based JSON mapper matches
 * these field names exactly as spelled, including oddly spelled ones such as businessHourss and
 * rizePhones, so renaming a field changes which key fills it. The fields are public and plain Java
 * references, so a List stored here is the same object its caller holds, and changing it through
 * either side changes it for both.
 */
public class ProductDetailEntity implements Serializable {
    /**
     * 奖品ID
     */
    public String id;

    /**
     * The explicit false matches Java's default for a boolean, so the flag is false after
     * construction either way and becomes true only when something assigns it. As with the other
     * is-prefixed flags below, such as isFollow and isCollect, the whole name isTimer is the key a
     * name-based mapper matches. Dropping the prefix would change which incoming key sets it.
     */
    public boolean isTimer=false;

    //营业时间集合
    public  List<String> businessHourss;
    //客服电话集合
    public List<String> customerPhones;

    //抽奖用户主键集合
    public List<String> lotteryUserInfoDTOS;
    //兑奖电话集合
    public List<String> rizePhones;
    //兑奖地点集合
    public List<String> prizeAddresss;
    //纬度集合
    public  List<String> lats;
    //经度集合
    public  List<String> lngs;
    //纬度
    public double lat;
    //经度
    public double lng;

    /**
     * 集品商城商品id
     */
    public String mallProductId;

    /**
     * 推广日志id
     */
    public String promotionNo;

    /**
     * 主规格id
     */
    public String spuId;
    /**
     * 三级分类id
     */
    public String cityCatalogId;
    /**
     * 一级分类id
     */
    public String primaryCategoryId;
    /**
     * 一级分类是名称
     */
    public String primaryCategoryName;

    /**
     * 二级分类是名称
     */
    public String secondaryCategoryName;

    /**
     * 二级分类id
     */
    public String secondaryCategoryId;

    /**
     * 奖品名称
     */
    public String markeTitle;
    /**
     * 兑奖地点
     */
    public String prizeAddress;

    /**
     * 配置标签
     */
    public String shelvesConfigId;

    /**
     * 品牌id
     */
    public String brandId;
    /**
     * 品牌名称
     */
    public String brandName;
    /**
     * 商商家用户名称
     */
    public String promotionName;
    /**
     * 商家图标
     */
    public String storeIcon;
    /**
     * 商家简介
     */
    public String promotionDescShort;

    /**
     * 	促销信息
     */
    public String marketingContent;
    /**
     * 奖品展示地址
     */
    public String posterUrl;

    /**
     *  商家id
     */
    public String storeId;
    /**
     *  市场价格
     */
    public String marketPrice;
    /**
     * 价格
     **/
    public String price;
    /**
     * 客服电话
     **/
    public String customerPhone;

    /**
     * 兑奖电话
     **/
    public String rizePhone;

    /**
     * 营业时间
     * */
    public String businessHours;
    /**
     * 打折后的价格   元宝价格
     **/
    public String discountByPrice;

    /**
     * 免费领取剩余张数
     **/
    public String freeCopiesUsageable;
    /**
     * 我的id  用于赠送
     */
    public String dataId;

    /**
     * 免费领取总张数
     **/
    public String freeCopiesTotal;
    /**
     * 免费领取周期
     **/
    public int freeFrequency;
    /**
     * 免费领取(周期内总次数)
     **/
    public int freeFrequencyTotal;
    /**
     * 免费领取 SKU 唯一识别码
     **/
    public String freeSkuId;
    /**
     * 免费领取id
     **/
    public String freeId;
    /**
     * 积分领取总张数
     **/
    public String integralCopiesTotal;
    /**
     * 积分领取剩余张数
     **/
    public String integralCopiesUsageable;

    /**
     * 免费领取过期天数
     **/
    public String freeExpirationDays;

    /**
     * 积分规格 id
     **/
    public String integralSkuId;
    /**
     * 元宝价
     **/
    public String integral;
    /**
     * 积分领取过期天数
     **/
    public String integralExpirationDays;
    /**
     * 快奖价格
     **/
    public String kuaijiangPrice;
    /**
     * 线下活动副本剩余
     **/
    public String offlineCopiesUsageable;
    /**
     * 线下活动副本数
     **/
    public String offlineCopiesTotal;
    /**
     * 线下活动截止时间
     **/
    public String offlineEndTime;

    /**
     * 返现积分
     **/
    public String backIntegral;
    /**
     * 入住商城商品数
     **/
    public String mallProductCount;
    /**
     * 奖品真实id
     **/
    public String prdId;
    /**
     * 主图片
     **/
    public String mainPhoto;

    /**
     * 市场活动id
     **/
    public String markeShelvesId;
    /**
     * 市场活动内容
     **/
    public String markeContent;
    /**
     * 线下活动id
     **/
    public String offlineId;
    /**
     * 内容图片
     **/
    public String contentPicture;

    /**
     * 活动期限
     **/
    public String activeTerm;

    /**
     * 邮寄地点
     **/
    public String deliveryPlace;
    /**
     * 邮寄费用
     **/
    public String deliveryPrice;

    /**
     * 抽奖规则ID
     **/
    public String promotionId;
    /**
     * 上架店铺id
     **/
    public String promotionShelvesStoreId;
    /**
     * 上架审核状态码
     **/
    public String shelvesAuditStatusCode;

    /**
     * 除了state为1的商品不显示
     **/
    public String shelvesStatusCode;

    /**
     * 第一张图片
     **/
    public String firstPhoto;
    /**
     * 图片
     **/
    public String photos;
    /**
     * 距离(米)
     **/
    public String dist;

    /**
     * 奖品单价
     **/
    public String onePrice;

    /**
     * 是否开启满减购买
     **/
    public boolean enableDiscountBuy;

    /**
     * 是否可以抽奖
     **/
    public boolean enableLottery;

    /**
     * 是否可以免费领取
     **/
    public boolean enableFreeGrab;

    /**
     * 是否开启线下活动
     **/
    public boolean enableOfflineActivity;

    /**
     * 免费领取是否支持线下配送
     **/
    public boolean freeEnableOfflineDeliver;

    /**
     * 免费领取是否支持线上配送
     **/
    public boolean freeEnableOnlineDeliver;

    /**
     * 奖品计划参与人数
     **/
    public String freeGrabUserPartTotalNumber;

    /**
     * 一个周期可赠送（免费领取）张数
     **/
    public String freeSend;

    /**
     * 每人每周期限制次数
     **/
    public String limitPerPeriodPerPerson;

    /**
     * 状态
     **/
    public String status;

    /**
     * 店名
     **/
    public String storeName;
    /**
     * 店地址
     **/
    public String storeAddress;
    /**
     * 店电话
     **/
    public String shopPhone;
    /**
     * 店营业时间
     **/
    public String shopHours;
    /**
     * 店铺标语
     **/
    public String storeSlogan;
    /***
     * 店推荐
     */
    public String storeRecommend;


    /**
     * 奖品名称
     **/
    public String prdName;
    /**
     * 奖品价格
     **/
    public String prdPrice;
    /**
     * 奖品市场价
     **/
    public String prdMarketPrice;

    /**
     * 奖品返还积分
     **/
    public String prdReturnIntegral;
    /**
     * 奖品详情
     **/
    public String prdDesc;
    /**
     * 奖品规格
     **/
    public String prdSpec;
    /**
     * 奖品小图列表
     **/
    public String prdSlideImgUrlList;
    /**
     * 大图详情
     **/
    public String activityPrdDetailImgUrlList;
    /**
     * 商户动态参与活动个数
     **/
    public String storeActiveNumber;
    /**
     * 奖品参与次数
     **/
    public String prdAlreadyPaidCount;
    /**
     * 是否关注
     **/
    public boolean isFollow;

    /**
     * 是否收藏
     **/
    public boolean isCollect;
    /**
     * 是否是线下抽奖
     **/
    public boolean isOfflineJoin;
    /**
     * 是否是免费领取
     **/
    public boolean isFreeJoin;

    /**
     * 是否是企业
     **/
    public boolean isEnterprise;


    /**
     * 是否营销
     **/
    public boolean isMarke;

    /**
     * 奖品类型
     **/
    public String prizeType;

    /**
     * 店铺关注人数
     **/
    public String storeFollowPerson;

    /**
     * 商品数
     **/
    public String storeProductNumber;
    
    /**
     * 
     * 会员每日可免费抽次数
     * **/
    public int vipFreeFrequency;

}
