/*
 * Generic paged response with status, int code, message, sort, paging counters and a list of T.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

public class BasePageEntity<T> implements Serializable {
    public boolean success;
    public int code;
    public String message;
    /**
     * sort is typed Object, so callers must check its runtime type. code is an int here but a
     * String in HttpResultEntity.
     */
    public Object sort;
    public int totalPages;
    public int totalElements;
    public int recordsFiltered;
    public int recordsTotal;
    public int page;
    public int size;

    public List<T> data;
}
