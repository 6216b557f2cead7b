/*
 * Runs on the Timer thread when the GPS wait armed by GpsHandler ends. It stops the timer and
 * location updates, then delivers the best fix collected or reports failure code 1. For lookupType
 * 2 with no fix yet, it instead posts message 3 so GpsHandler retries with the network provider.
 */
package com.tcs.la.platform.location2;

import android.os.Message;

import com.tcs.la.platform.location.LocationRequest;

import java.util.TimerTask;

class FixTimeoutTask extends TimerTask {
	final GpsHandler handler;
	final LocationRequest request;
	
	FixTimeoutTask(GpsHandler handler, LocationRequest request)
	{
		this.handler = handler;
		this.request = request;
	}
	
	@Override
	public void run() {
        handler.provider.cancelTimeout();
		handler.provider.locationManager.removeUpdates(handler.listener);
		// check whether we are doing multiple fixes before the timeout
		if (request.lookupType == 2) {
			synchronized (handler.provider.lock) {
				if (handler.provider.request != null) {
					if (handler.provider.bestLocation != null) {
						handler.provider.deliverFix();
					} else {
						// no fix yet: fall back to the network provider for the remaining time
						handler.provider.request.expiration = handler.provider.request.maxAge - handler.provider.request.expiration;
						// Message 3 carries the shortened request. With expiration 45 and maxAge
						// 60, the network wait is 15 seconds; a result of 0 arms no network
						// timeout.
						Message msg = Message.obtain();
						msg.setTarget(handler.provider.handler);
						msg.what = 3;
						msg.obj = handler.provider.request;
						msg.sendToTarget();						
					}
				}
			}
		} else {
			if (handler.provider.bestLocation != null) {
			    handler.provider.deliverFix();
			} else {
			    handler.provider.onLocationFailed(1);					
			}
		}
	}
}
