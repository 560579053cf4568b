/*
 * Order placement result: order number, id and amounts, plus two sets of payment fields. The
 * snake_case names (appid, mch_id, prepay_id, return_code) form one set, and the lower-case names
 * noncestr, prepayid, partnerid, timestamp and sign form the other.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class OrderResultEntity implements Serializable {
    public String orderNo;//订单号
    public String orderId;//订单id
    public String totalPrice;//订单总额
    public String payPrice;//订单支付金额
    public String orderStr;
    public String tokenStr;

    public String participantId;
    public String returnIntegral;

    /**
     * These snake_case names must match the response keys exactly, so do not rename them.
     */
    public String appid;//	公众号ID
    public String mch_id;//商户号
    public String nonce_str;//随机字符串
    public String prepay_id;//预支付交易会话标识
    public String trade_type;//	交易类型APP--APP支付
    public String result_code;//	业务结果
    public String return_code;//	返回状态码
    public String return_msg;//	返回信息如非空，为错误原因,签名失败,参数格式校验错误

    public String noncestr;//随机字符串，不应该和前一个重复不能超过33个长度
    public String prepayid;//统一下单接口返回的下单号
    public String partnerid;//微信的商户号
    /**
     * Holds a count of seconds but is typed String, so parse it before doing arithmetic.
     */
    public String timestamp;//该参数从1970年1月1日00:00:00以来的秒数，一个Int类型整型就ok。
    public String sign;//签名字符串
}
