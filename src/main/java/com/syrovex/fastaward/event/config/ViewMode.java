/*
 * mode starts at MODE_SINGLE (0x01), and MODE_MULTI is 0x02.
 */
package com.syrovex.fastaward.event.config;

public class ViewMode {
	
  public static final int MODE_SINGLE = 0x01;
	public static final int MODE_MULTI = 0x02;
	public int mode = MODE_SINGLE;
}
