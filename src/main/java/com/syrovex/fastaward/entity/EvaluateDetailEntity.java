/*
 * Review with reviewer avatar and name, date, an int rating, a list of tag entries, an anonymity
 * flag and an int id.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

public class EvaluateDetailEntity implements Serializable {
    public String avatar;
    public String name;
    public String reviewDate;
    public int rateLevelValue;
    public List<EvaluateLabelEntity> revReviewTagsEntities;
    public String key;
    public boolean enableAnonymous;
    public String idFieldName;
    public int id;
}
