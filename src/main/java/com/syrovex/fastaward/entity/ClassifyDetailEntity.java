/*
 * Category entry with its own, parent, category and party ids, a type code, an int sequence, three
 * icon urls, a local image id and a catalog id.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class ClassifyDetailEntity implements Serializable {
    public String id;
    public String categoryName;
    public String parentId;
    public String categoryId;
    public String categoryTypeCode;
    public String partyId;
    public int sequence;
    public String smallIconUrl;
    public String largeIconUrl;
    public String mediumIconUrl;
    /**
     * imgId is an int kept apart from the three url icons.
     */
    public int imgId;
    public String catalogId;//商品一级分类Id
    public String key;
    public String idFieldName;
}
