/*
 * Adds a public enabled flag, false by default, to BaseLocationManager.
 */
package com.tcs.la.platform.location2;

import com.tcs.la.platform.location.BaseLocationManager;

public class FlaggedProvider 
  extends BaseLocationManager
{
	public  boolean enabled = false;

}
