/*
 * Address record with contact name and phone, province, city and county as nested entities, and
 * street text. It also carries shop pickup details (opening hours, shop name, area and address
 * text), a default-address flag, id fields, a linked store address id and a boolean flag that
 * starts false.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;


public class AddressDetailEntity implements Serializable {

    public String id;
    public String name;
    public String phone;
    public ProvinceCityCountyEntity province;
    public ProvinceCityCountyEntity city;
    public ProvinceCityCountyEntity county;
    public String street;

    public String businessHour;
    public String shopName;
    public String areaInfo;
    public String addressInfo;
    public boolean defaultAddress;

    public String key;
    public String idFieldName;

    public String storeAddressId;

    public boolean flag = false;

}
