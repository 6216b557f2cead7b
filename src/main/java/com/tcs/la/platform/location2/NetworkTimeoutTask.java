/*
 * Runs when the network wait ends. It stops the timer and updates, then delivers the best fix
 * collected or reports failure code 1.
 */
package com.tcs.la.platform.location2;

import java.util.TimerTask;

class NetworkTimeoutTask extends TimerTask {
	final GpsHandler handler;
	
	NetworkTimeoutTask(GpsHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run() {
        handler.provider.cancelTimeout();
		handler.provider.locationManager.removeUpdates(handler.listener);
		if (handler.provider.bestLocation != null) {
		    handler.provider.deliverFix();
		} else {
		    handler.provider.onLocationFailed(1);					
		}
	}
}
