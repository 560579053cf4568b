/*
 * Event carrying one payment outcome flag, set in the constructor.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class PaySuccessEventBusEntity implements Serializable {
    public boolean isOk;

    public PaySuccessEventBusEntity(boolean isOk) {
        this.isOk = isOk;
    }
}
