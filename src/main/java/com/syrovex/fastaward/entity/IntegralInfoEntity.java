/*
 * Gift voucher record holding a status code, voucher number, total and usable amounts as Strings,
 * a promotion name and two delivery support flags.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class IntegralInfoEntity implements Serializable {
    /** 状态码: 1 已使用   2 未使用*/
    public String status;
    /**礼券编号: 礼券10位编号*/
    public String integralNo;
    /** 礼券总金额*/
    public String integralCopiesTotal;
    /** 可使用金额*/
    public String integralCopiesUsageable;
    /** 礼券名称*/
    public String promotionName;
    /** 是否支持外送 */
    public boolean lotteryEnableOfflineDeliver;
    /** 是否支持自提 */
    public boolean lotteryEnableOnlineDeliver;
    /**
     * Kept as a String. The sample value has 18 digits, beyond int range.
     */
    public String integralId;//:100000000000695541
}
