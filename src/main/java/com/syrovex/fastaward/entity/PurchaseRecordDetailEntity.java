/*
 * Holds one shop order for display, with its identifiers, product, amounts, payment, delivery,
 * timing and contact details. Every field is a String, including amounts, counts and countdowns,
 * so readers parse them themselves. The sample writes amounts as decimal text such as 0.01 and
 * dates as year-month-day hour:minute:second.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * 商品订单列表
 * **/
public class PurchaseRecordDetailEntity implements Serializable{
    /**
     * idFieldName : orderId
     * key : SHOP_ORDER_0002
     * id : APO1127
     * orderNo : APO11271916042pz21u04
     * productName : 送2g内存
     * confirmDate : 2018-11-27 19:16:04
     * totalAmount : 1
     * deliveryType : 自取
     * totalPrice : 0.00
     * originalTotalPrice : 0.01
     * status : 可用
     * payMethod : 余额支付
     * orderStatus : 订单达成
     * featureStr : 规格:24N
     * businessHours : 00:00-00:00
     * countDown : 0
     * orderCreateDate : 2018-11-27 19:16:07
     * kjCoin : 0.00
     * integralReturn : 0
     * leftPaymentAmount : 0
     * leftPayPrice : 0.01
     */

    public String idFieldName;
    /**
     * key and idFieldName are kept as sent. In the sample, idFieldName names the identifier as
     * orderId while id holds APO1127, so code that needs the order id should read id.
     */
    public String key;
    public String id;
    public String orderNo;
    public String productName;
    public String mainPhoto;
    public String firstPhoto;
    public String confirmDate;
    public String totalAmount;
    public String deliveryType;
    public String totalPrice;
    /**
     * In the sample, totalPrice is 0.00 while originalTotalPrice is 0.01, so the two can differ
     * and cannot stand in for each other.
     */
    public String originalTotalPrice;
    public String status;
    public String payMethod;
    public String orderStatus;
    public String featureStr;
    public String shopPhone;
    public String shopHours;
    public String businessHours;
    public String countDown;
    public String orderCreateDate;
    public String kjCoin;
    public String integralReturn;
    public String leftPaymentAmount;
    public String leftPayPrice;
    public String personPhone;
    public String personName;
    public String address;

    public String addressInfo;

    public String shipDate;

    public String payDate;


    public String shipType;
    public String userName;

    public String customerPhone;
    public String residueTime;

    public String shipmentTypeCode;

}
