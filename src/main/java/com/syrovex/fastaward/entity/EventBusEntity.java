/*
 * Event payload with an Object, a type String, data, an ok flag, a size and a code. Each
 * constructor fills only its own fields.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class EventBusEntity implements Serializable {
    public Object o;//传递的对象
    public String type;//类型
    public String data;
    public boolean isOk;//notify时使用isOk == true登录成功
    /**
     * Stays -1 unless the int constructor sets it, so -1 tells callers that no count was given.
     */
    public int size = -1;//有数据量时在填写
    public String code;

    public EventBusEntity(Object o, String type) {
        this.o = o;
        this.type = type;
    }

    public EventBusEntity(String type) {
        this.type = type;
    }

    /**
     * Sets only size. type and o stay null.
     */
    public EventBusEntity(int size) {
        this.size = size;
    }
}
