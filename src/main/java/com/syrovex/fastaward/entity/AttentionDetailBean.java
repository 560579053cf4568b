/*
 * Serializable record of one followed store; only the id has a getter, and the other fields are
 * read directly.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * 我的关注: a store the user follows.
 */
public class AttentionDetailBean implements Serializable {
    public String storeId;
    public String storeName;
    public String storeIcon;
    public String storeSlogan;

    public String getStoreId() {
        return storeId;
    }
}
