/*
 * Login result with an id and a boolean flag.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class LoginResultEntity implements Serializable {
    public String id;
    public boolean flag;
}
