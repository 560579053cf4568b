/*
 * One review tag with an int id, its text and key fields.
 */
package com.syrovex.fastaward.entity;

public class EvaluateLabelEntity {
    public int id;//:10810
    public String tagContent;//:[物流尚可]
    public String key;//:404BA1-4DB405-EF7AECEC-PID18356a
    public String idFieldName;//:id
}
