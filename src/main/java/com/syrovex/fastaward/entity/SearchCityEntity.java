package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * The sample's initial value is not readable text, so do not rely on it for sorting or display.
 */
public class SearchCityEntity implements Serializable{

    /**
     * cityId : 12606
     * provinceId : 12418
     * provinceName : 安徽省
     * countyName : 太和县
     * initial : ©¨
     * countyId : 14319
     * completeSpelling : TaiHeXian
     * cityName : 太和县
     * lastCity : true
     * type : false
     */

    public int cityId;
    public int provinceId;
    public String provinceName;
    public String countyName;
    public String initial;
    public int countyId;
    public String completeSpelling;
    public String cityName;
    /**
     * The sample names these keys lastCity and type, while the fields are isLastCity and mType. A
     * by-name mapping of that sample would leave both fields false.
     */
    public boolean isLastCity;
    public boolean mType;

}
