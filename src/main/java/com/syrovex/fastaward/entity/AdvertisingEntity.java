/*
 * Advert entry with an action type code and bound content, a display window from fromDate to
 * thruDate held as Strings, a file url and id fields.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class AdvertisingEntity implements Serializable {
    public String actionTypeCode;
    public String thruDate;
    public String id;
    public String description;
    public String actionContentBind;
    public String fromDate;
    public String fileUrl;
    public String key;
    public String idFieldName;
}
