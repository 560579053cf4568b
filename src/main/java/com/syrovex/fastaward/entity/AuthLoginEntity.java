/*
 * Login response holding auth info, a registration marker and a random token, all as Strings.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class AuthLoginEntity implements Serializable {
    public String authInfo;
    public String isReg;
    public String randomToken;
}
