/*
 * One node of a province, city and county picker: a display label, its region code as text, and a
 * flag marking whether the node is a leaf.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class ProvinceCityCountyEntity implements Serializable {

    /**
     * label : 北京市
     * value : 110100
     * isLeaf : false
     */

    public String label;
    public String value;
    public boolean isLeaf;
}
