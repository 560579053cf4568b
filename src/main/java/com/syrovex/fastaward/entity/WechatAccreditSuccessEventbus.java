/*
 * Event object carrying a WeChat authorisation result string. The constructor sets only
 * accreditSuccess, so weChatCode stays null until assigned.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class WechatAccreditSuccessEventbus implements Serializable {
    public String accreditSuccess;
    public String weChatCode;
    
    public WechatAccreditSuccessEventbus(String accreditSuccess) {
        this.accreditSuccess = accreditSuccess;
    }
}
