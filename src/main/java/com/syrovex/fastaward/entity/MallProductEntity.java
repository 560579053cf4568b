/*
 * Mall product with name, id, spec, prices and return amount as Strings, images, description, paid
 * count and delivery place and price.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class MallProductEntity implements Serializable {
    public String prdName;
    public String prdId;
    /**
     * Spelled PrdSpec with a capital P. Keep that exact spelling anywhere it is bound by name.
     */
    public String PrdSpec;
    public String prdPrice;
    public String prdReturnIntegral;
    public String prdSlideImgUrlList;
    public String prdDesc;
    public String prdMarketPrice;
    public String prdAlreadyPaidCount;
    public String deliveryPlace;
    public String deliveryPrice;
    public String activityPrdDetailImgUrlList;
}
