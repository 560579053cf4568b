package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * Shop detail. The sample lists many keys with no matching field, and those are ignored. Counts
 * here are ints and read 0 when absent.
 */
public class ShopDetailEntity implements Serializable{

    /**
     * id : 12
     * platId : 35
     * storeName : abc
     * storeIcon : http://img.zcool.cn/community/01e9e959fe3c3932f875520f91c8a1.jpg@1280w_1l_2o_100sh.jpg
     * status : 1
     * synchronousShelves : 都说
     * readPhone : true
     * isDelete : 0
     * shopHours : 9:00-18:00
     * createdBy : 1
     * createdDate : 2017-07-11 14:40:32
     * updatedBy : 1
     * updatedDate : 2017-07-18 15:32:59
     * dist : 0.0
     * isEnterprise : true
     * storeActiveNumber : 0
     * isFollow : false
     * storeFollowPerson : 0
     * storeProductNumber : 15
     * storeRecommend : 真心实意的风格
     * slogan : 我是谁阿迪
     * agreement : 我就是说
     */

    public String id;
    public String idFieldName;
    public String key;
    public String storeName;
    public String storeIcon;
    public boolean isEnterprise;
    public String shopPhone;
    public String shopHours;
    public int storeActiveNumber;
    public boolean isFollow;
    public int storeFollowPerson;
    public int storeProductNumber;
    public String storeRecommend;
    public String slogan;
    /**
     * dist stays a String here, even though the sample value is "0.0".
     */
    public String dist;

}
