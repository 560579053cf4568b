/*
 * Promotion card with user header and store name, promotion, party and id fields, title, activity
 * id, poster url, two prices and join and enterprise flags.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class GainCashEntity implements Serializable {
    public String userHeader;
    public String storeName;

    public String promoId;
    public String partyId;
    public String key;
    public String id;
    public String idFieldName;

    public String markeTitle;//标题
    public String markeId;//活动Id
    public String posterUrl;//海报地址
    /**
     * Both prices are kept as Strings, so parse them before doing any arithmetic.
     */
    public String allPrice;//全场金额
    public String onePrice;//活动价格
    public boolean isJoin;
    public boolean isEnterprise;
}
