/*
 * Event object carrying one auth result String, set once in its constructor.
 */
package com.syrovex.fastaward.entity;

public class AuthLoginSuccessEventbus {
    public String authSuccess;

    public AuthLoginSuccessEventbus(String authSuccess) {
        this.authSuccess = authSuccess;
    }
}
