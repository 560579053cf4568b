/*
 * Holds a FLAG_ON constant of 0x01 and a mutable int count.
 */
package com.syrovex.fastaward.event.config;

public class StatusHolder {
	public static final int FLAG_ON = 0x01;
	public int count;
}
