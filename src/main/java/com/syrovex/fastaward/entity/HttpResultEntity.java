/*
 * Generic response wrapper with a success flag, a String code, a message and one data value of T.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class HttpResultEntity<T> implements Serializable {
    public boolean success;//是否成功
    public String code;//错误码
    public String message;//错误信息或描述
    public T data;//数据
}
