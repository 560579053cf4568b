/*
 * Balance change entry with an event type code/text pair, a double amount, a date, a change type
 * code and an int id.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class MyKJCoidDetailEntity implements Serializable {
    public String key;
    public String eventTypeCode;
    public String eventTypeText;
    public double changAmount;
    public String changDate;
    public String changTypeCode;
    public int id;
    public String idFieldName;
}
