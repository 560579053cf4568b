/*
 * Membership card merchant with id, name, phone, address, icon url and two menu category ids.
 */
package com.syrovex.fastaward.entity;

/**
 * 发现会员卡
 */

public class MemberShipCardEntity {
    public String id;
    public String name;
    public String phone;//商户联系电话
    public String address;//商户地址
    public String iconUrl;//商户Icon
    public String primaryCatagoryId;//发现会员卡-菜单
    public String parentCatagoryId;//发现会员卡-菜单
}
