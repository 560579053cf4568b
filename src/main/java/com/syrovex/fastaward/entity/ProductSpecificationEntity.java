/*
 * Models a product's selectable specifications. allFeature holds a list of Features, each a label
 * such as colour or storage with the Items a buyer can pick. agoFeature is kept as raw text. Each
 * Items pairs a key with a display value, and the two are equal in the sample.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

public class ProductSpecificationEntity implements Serializable{



    /**
     * allFeature : {"features":[{"label":"颜色","items":[{"value":"黑色","key":"黑色"},{"value":"灰色","key":"灰色"},{"value":"白色","key":"白色"}]},{"label":"存储","items":[{"value":"1G","key":"1G"},{"value":"2G","key":"2G"}]}],"mapping":null}
     * agoFeature : null
     */

    public AllFeatureEntity allFeature;
    public String agoFeature;

    public static class AllFeatureEntity implements Serializable {
        /**
         * Typed as Object, so readers must inspect or cast whatever was stored; the sample holds
         * null.
         */
        public Object mapping;
        public List<Features> features;

    }

    public static class Features implements Serializable{
        /**
         * label : 颜色
         * items : [{"value":"黑色","key":"黑色"},{"value":"灰色","key":"灰色"},{"value":"白色","key":"白色"}]
         */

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
         * productId : 1
         * stock : 8
         */

        public int stock;
        public int productId;

    }

}
