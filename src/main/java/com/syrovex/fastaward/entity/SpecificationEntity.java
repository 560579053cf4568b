/*
 * Describes the buying options of a product. integral and free hold plain text, shown as - in the
 * sample. discountBy carries the selectable features, and priceRange and totalStock summarise all
 * variants as text. Each Features has an id, a label and its Items. Each Mapping ties one feature
 * combination, named by featureText, to its stock, prices, returned integral and productId.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

public class SpecificationEntity implements Serializable{
    /**
     * integral : -
     * free : -
     * discountBy : {"mapping":[{"stock":10,"featureText":"颜色:黑色 版本:大","discountPrice":"12.00","price":"13.00","integralReturn":"200","productId":12},{"stock":7,"featureText":"颜色:白色 版本:小","discountPrice":"0","price":"11.00","integralReturn":"100","productId":13}],"features":[{"label":"颜色","items":[{"value":"黑色","key":"黑色"},{"value":"白色","key":"白色"}],"id":"205"},{"label":"版本","items":[{"value":"大","key":"大"},{"value":"小","key":"小"}],"id":"225"}]}
     * agoFeature : [{"feature":"颜色:黑色 版本:大"}]
     * priceRange : 11-13
     * totalStock : 17
     */

    public String integral;
    public String free;
    public DiscountBy discountBy;
    public String agoFeature;
    public String priceRange;
    /**
     * In the sample, totalStock 17 is the sum of the two mapping stocks, 10 and 7, and priceRange
     * 11-13 spans their prices 11.00 and 13.00.
     */
    public String totalStock;

    public static class DiscountBy implements Serializable {
        /**
         * Typed as Object even though the sample holds a list of Mapping records, so a reader has
         * to convert it into Mapping items itself.
         */
        public Object mapping;
        public List<Features> features;

    }

    public static class Features implements Serializable{
        /**
         * label : 颜色
         * items : [{"value":"黑色","key":"黑色"},{"value":"白色","key":"白色"}]
         * id : 205
         */

        public String id;
        public String label;
        public List<Items> items;

    }

    public static class Items implements Serializable{
        /**
         * value : 黑色
         * key : 黑色
         */

        public String key;
        public String value;

    }

    public static class Mapping implements Serializable{
        /**
         * stock : 10
         * featureText : 颜色:黑色 版本:大
         * discountPrice : 12.00
         * price : 13.00
         * integralReturn : 200
         * productId : 12
         */

        public int stock;
        public String featureText;
        public String discountPrice;
        public String price;
        public String integralReturn;
        public int productId;

    }
}
