package com.syrovex.fastaward.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoEntity implements Serializable{
    /**
     * id : 11
     * sex : M
     * userNo : ac180929153300mwsbrtpo
     * qrCode : ac180929153300mwsbrtpo
     * capitalMap : {"CAPITAL_CPT_INTEGRAL":56319.06,"CAPITAL_CPT_CHANCE_FREE_GRAB":96,"CAPITAL_CPT_CPT_KJ_COIN":2}
     * idFieldName : userId
     * key : USER_0001
     * plusLevel : 0
     */

    public String id;
    public String nickName;
    public String sex;
    public String avatar;
    public String userNo;
    public String qrCode;
    public String phone;
    public String barCode;
    public String userQRcode;//暂时无此字段
    /**
     * The server sends it as capitalMap; a user info cached under the field's own name still
     * reads.
     */
    @SerializedName(value = "capitalMap", alternate = "map")
    public CapitalMap map;
    public String idFieldName;
    public String key;
    public String plusLevel;//会员等级

    /**
     * This is an inner class, not static, so it cannot be created without an outer UserInfoEntity
     * instance. The sample values are numbers, while the fields are Strings.
     */
    public class CapitalMap implements Serializable{
        /**
         * CAPITAL_CPT_INTEGRAL : 56319.06
         * CAPITAL_CPT_CHANCE_FREE_GRAB : 96
         * CAPITAL_CPT_CPT_KJ_COIN : 2
         */

        public String CAPITAL_CPT_INTEGRAL;
        public String CAPITAL_CPT_CHANCE_FREE_GRAB;
        public String CAPITAL_CPT_CPT_KJ_COIN;

    }
}
