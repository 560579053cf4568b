/*
 * Draw history row with user contact, cost and spent amounts, date, win marker, issue and lucky
 * number, participation type, avatar and stage id, all as Strings.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class LuckyDrawHistoryEntity implements Serializable {
    public String key;
    public String id;
    public String name;
    public String phone;
    public String integral;//花费奖金
    public String luckyDate;//中奖日期
    /**
     * Amounts are Strings, so parse them before summing.
     */
    public String useIntegral;//抢到的奖金分数
    public String sysWin;
    public String issue;//期数：#5000011
    public String luckyNumber;//中奖号码：5234201
    public String participateType;
    public String userName;
    public String idFieldName;
    public String avatarUrl;
    public String stageId;
}
