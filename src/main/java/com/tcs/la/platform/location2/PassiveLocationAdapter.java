/*
 * Listens to the passive provider, which reports fixes that other applications request, and
 * forwards accurate ones to a LocationUpdateListener. requestFix() subscribes and cancelUpdates()
 * unsubscribes. Without a Context, LocationManager stays null and both methods only log.
 * onLocationChanged converts each update into a LocationFix and filters it by accuracy before it
 * reaches the listener.
 */
package com.tcs.la.platform.location2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.location.LocationUpdateListener;

public class PassiveLocationAdapter implements LocationListener{
	LocationUpdateListener listener;
	
	private Context context = null;
	private LocationManager locationManager = null;
	private Logger logger;
	public PassiveLocationAdapter(Context context, LocationUpdateListener listener){
		this.context = context;
		if (this.context != null) 
			locationManager =  
				(LocationManager)this.context.getSystemService(
						Context.LOCATION_SERVICE);
		this.listener = listener;
		logger = Platform.getLogger();
	}
	
	public void cancelUpdates() {
		logger.write(
				"AndroidPassiveLocationAdapter", 
				3, 
				"cancelLocationUpdates");
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
	}
	
	public void requestFix(){
		logger.write(
				"AndroidPassiveLocationAdapter", 
				3, 
				"Request fix from passive provider");
		if (locationManager != null) {
			// A minimum time of 60000 ms and a minimum distance of 50 m are passed to
			// LocationManager. This overload needs the calling thread to have a Looper, since
			// callbacks are delivered there.
			locationManager.requestLocationUpdates(
					LocationManager.PASSIVE_PROVIDER, 60000L, 50.0f, this);
		}       
	}
	
	// listener for picking up location updates from other applications
	@Override
	public synchronized void onLocationChanged(Location location) {
		logger.write(
				"AndroidPassiveLocationAdapter", 
				3, 
				"onLocationChanged: " + location);
		// Accuracy is copied into both uncertainty axes, or -1 when absent. An accuracy of 150
		// passes the check below, while 200 or more, or none at all, is dropped.
		LocationFix lf = new LocationFix();
		lf.update(
				location.getLongitude(), 
				location.getLatitude(),
				0.0f, 
				location.hasAccuracy() 
						? location.getAccuracy() 
						: -1.0,
				location.hasAccuracy() 
						? location.getAccuracy() 
						: -1.0,
				67.0f,
				location.getTime(), 
				location.hasSpeed() 
						? location.getSpeed() 
						: -1.0f, 
				location.hasBearing() 
						? location.getBearing() 
						: -1.0f, 
				location.hasAltitude() 
						? (float)location.getAltitude()
						: -1.0f);
		logger.write(
				"AndroidPassiveLocationAdapter", 
				3, 
				"onLocationChanged: LocationProvider is: " 
				+ location.getProvider());
		// Only fixes with uncertainty under 200 are forwarded; a fix without accuracy is not.
		if (lf.hasFlag(0x04) && lf.getHorizontalUncertaintyMajor() < 200.0 && listener!=null)
			listener.onLocation(lf);
	}
	
	@Override
	public void onProviderDisabled(String provider) {
		logger.write(
				"AndroidPassiveLocationAdapter", 
				3, 
				"OnProviderDisabled : " + provider);
	}
	
	@Override
	public void onProviderEnabled(String provider) {
		logger.write(
				"AndroidPassiveLocationAdapter", 
				3, 
				"OnProviderEnabled : " + provider);
	}
	
	@Override
	public void onStatusChanged(String provider, int status, 
								Bundle extras) {
        String msg = "OnProviderEnabled : " + provider + ", " 
        				+ status + ", " + extras;
        logger.write(
        		"AndroidPassiveLocationAdapter", 
        		3, 
        		msg);
	}
}
