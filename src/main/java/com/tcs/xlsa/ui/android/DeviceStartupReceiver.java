/*
 * Sets the XLSAService device-startup flag before starting that service, so the flag is already
 * set when the service begins.
 */
package com.tcs.xlsa.ui.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tcs.xlsa.android.XLSAService;

public class DeviceStartupReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        XLSAService.setDeviceStartup(true);

		Intent i = new Intent(context, XLSAService.class);

		context.startService(i);
	}
}
