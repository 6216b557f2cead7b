/*
 * Runs on the provider's looper thread and turns message codes into work. Code 1 quits the looper
 * so stop() can join the thread. Code 2 subscribes to GPS updates and code 3 to network updates,
 * with the provider as listener on this same looper. When the request's expiration is positive, it
 * arms a timeout through scheduleTimeout: FixTimeoutTask for GPS, NetworkTimeoutTask for network.
 */
package com.tcs.la.platform.location2;

import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tcs.la.platform.location.LocationRequest;

class GpsHandler extends Handler {
	final GpsLocationProvider provider;
	final LocationListener listener;
	
	GpsHandler(GpsLocationProvider provider, LocationListener listener)
	{
		this.provider = provider;
		this.listener = listener;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		LocationRequest request;
		
		switch(msg.what) {
		case 1:
			Looper.myLooper().quit();
			break;
		case 2:
			provider.logger.write(
					"AndroidGPSLocationProvider", 
					3, 
					"Request fix from gps provider");
            request = (LocationRequest) msg.obj;
            provider.locationManager.requestLocationUpdates(
            		LocationManager.GPS_PROVIDER, 0L, 0.0f, listener, provider.handler.getLooper());
            provider.logger.write(
            		"AndroidGPSLocationProvider", 
            		3, 
            		"faillovertime:" + request.expiration + " lookuptype:" + request.lookupType);
            // Expiration is in seconds and 0 means no timeout. If another timer is still pending,
            // scheduleTimeout drops this task.
            if (request.expiration > 0) {
            	FixTimeoutTask task = new FixTimeoutTask(this, request);
            	provider.scheduleTimeout(task, request.expiration);
            }
			break;
		case 3:
			provider.logger.write(
					"AndroidGPSLocationProvider", 
					3, 
					"Request fix from network provider");
	        request = (LocationRequest) msg.obj;
	        provider.locationManager.requestLocationUpdates(
	        		LocationManager.NETWORK_PROVIDER, 0L, 0.0f, listener, provider.handler.getLooper());
	        if (request.expiration > 0) {
	        	NetworkTimeoutTask task = new NetworkTimeoutTask(this);
	        	provider.scheduleTimeout(task, request.expiration);
	        }
			break;
		default:
			break;
		}
	}
}
