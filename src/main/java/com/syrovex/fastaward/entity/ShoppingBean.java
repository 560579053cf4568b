/*
 * Serializable record of a settle-in application: exists tells whether the user has one at all,
 * the audit code and opinion carry its audit state, and the rest are the form's contact fields.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 * 入驻申请: the user's merchant settle-in application and its audit state.
 */
public class ShoppingBean implements Serializable {
    public boolean exists;
    public String auditStatusCode;
    public String auditOpinion;
    public String partyName;
    public String principalName;
    public String principalPhone;
    public String detailAddress;

    public boolean isExists() {
        return exists;
    }

    public String getAuditStatusCode() {
        return auditStatusCode;
    }
}
