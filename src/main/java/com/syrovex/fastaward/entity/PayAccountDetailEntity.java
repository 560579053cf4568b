/*
 * Payment account with id, user name, type code, a bind state flag, an int bind count and id
 * fields.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class PayAccountDetailEntity implements Serializable {
    public String accountId;
    public String accountUserName;
    public String accountTypeCode;
    public boolean bindState;
    public int bindQuantity;
    public String key;
    public String idFieldName;
    public int id;
}
