/*
 * Version check result: a new-version flag, version label and inner number, notes, download url
 * and size, forced update settings, and channel and app type code/text pairs.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class CheckVersionEntity implements Serializable {
    public String version;
    public String note;
    public String downUrl;
    public boolean forceUpdate;
    /**
     * forceInnerVersion is a String while innerVersion is an int, so parse it before comparing the
     * two.
     */
    public String forceInnerVersion;
    public float size;
    public boolean haveNewVersion;
    public String appChannelCode;
    public String appChannelText;
    public String appTypeCode;
    public String appTypeText;
    public int innerVersion;
    public boolean channelUploadApk;
}
