/*
 * One primary category section with its id and name, a total quantity and its product list.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

public class MallHomePageListEntity implements Serializable {
    public String primaryCategoryId;
    public String primaryCategoryName;
    public int totalQuantity;
    public List<ProductDetailEntity> mallShelvesBaseList;
}
