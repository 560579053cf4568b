/*
 * Participant row that carries two naming schemes for the same facts: avatarUrl and
 * participateUserHeaderUrl, userName and participateUserName, luckyNumber and luckyNo,
 * participateTime and joinTime. Check which set is filled before reading.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class ParticipateUserEntity implements Serializable {
    public String avatarUrl;
    public String userName;
    public String luckyNumber;//中奖号码
    public String name;
    public String phone;
    public String integral;
    public String luckyDate;
    public String useIntegral;
    public String participateTime;
    public String sysWin;
    public String participateType;
    public String key;
    public String idFieldName;
    /**
     * id is an int here while the other values are Strings.
     */
    public int id;

    public String iconUrl;
    public String participateUserHeaderUrl;//头像
    public String participateUserName;//用户名
    public String issue;//期数：#5000011
    public String joinTime;//参与时间
    public String luckyNo;//中奖号码：5234201
    public String joinNum;//参与人数
}
