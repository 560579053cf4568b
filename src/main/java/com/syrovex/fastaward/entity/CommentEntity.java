/*
 * Comment row with author name and avatar url, an int star rating in commnetStar, time, body text,
 * a tag and id fields.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class CommentEntity implements Serializable {
    public String id;
    public String userName;
    public String userHeaderImgUrl;
    public int commnetStar;
    public String commentTime;
    public String commentStringList;//正文
    public String tagContent;
    public String key;//：404BA1-4DB405-EF7AEE-PID1488
    public String idFieldName;//：id
}
