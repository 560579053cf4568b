package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * 我的收藏: a collected draw, activity or mall product, with its store.
 */
public class FavoriteBean implements Serializable {
    /**
     * Serializable so it can go into an Intent; price stays the text the server sent.
     */
    public String shelvesStoreId;
    public String promotionName;
    public String mainPhoto;
    public String price;
    public String storeName;
    public String storeIcon;

    public String getShelvesStoreId() {
        return shelvesStoreId;
    }
}
