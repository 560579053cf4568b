/*
 * List row pairing two DrawRecordDetailEntity objects under luckyDrawDataDTO and
 * luckyDrawDetailsDTO, plus id fields.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class DrawRecordListEntity implements Serializable {
    public String id;
    public String idFieldName;
    public String key;

    public DrawRecordDetailEntity luckyDrawDataDTO;
    public DrawRecordDetailEntity luckyDrawDetailsDTO;
}
