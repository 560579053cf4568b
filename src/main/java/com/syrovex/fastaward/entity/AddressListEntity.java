/*
 * Paged address response with a success flag and code, paging counters and the list of
 * AddressDetailEntity rows.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;


public class AddressListEntity implements Serializable {
    public boolean success;
    public String code;
    /**
     * message and sort are typed Object, so check their runtime type before use. code here is a
     * String, unlike BasePageEntity.
     */
    public Object message;
    public int page;
    public int size;
    public Object sort;
    public int totalPage;
    public int totalElements;
    public int recordsFiltered;
    public int recordsTotal;
    public List<AddressDetailEntity> data;

}
