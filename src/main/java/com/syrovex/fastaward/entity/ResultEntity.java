/*
 * Gathers outcome flags and amounts that different server calls return. Each call fills only the
 * fields it sends, and the rest keep their defaults of false or null.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class ResultEntity implements Serializable{
    /**
     * 注册回调参数是否为账号
     * */
    public boolean isExist;
    /**
     * 返回true或者false
     * */
    public boolean result;

    public boolean isAlreadyParticipate;

    /**
     * amount : 0
     */

    public String amount;

    public String obtainAmount;

    /**
     * isSettled : true
     * accountTypeCode : CAPITAL_CPT_ALIJ_CASH
     */

    public boolean isSettled;
    public String accountTypeCode;

    public  boolean isSend;
    public  boolean cityIsOperating;
    public  boolean cityWhetherOpen;
    public  boolean phoneExists;
    public boolean requirePasswordChange;

    /**
     * flag : false
     */
    public boolean flag;
}
