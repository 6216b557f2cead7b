/*
 * Serves one location request at a time from Android's LocationManager on a dedicated looper
 * thread. start() launches that thread and waits until run() has created the GpsHandler.
 * requestUpdates() stores the request and posts it to that handler, which subscribes to GPS or
 * network updates and arms a timeout. onLocationChanged keeps the most accurate fix in
 * bestLocation and delivers early once the criteria accuracy is met. Otherwise the timeout tasks
 * deliver bestLocation or report failure. request and timeoutTimer are shared with the Timer
 * thread and are changed under lock.
 */
package com.tcs.la.platform.location2;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.location.LocationCache;
import com.tcs.la.platform.location.LocationCriteria;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.location.LocationRequestListener;
import com.tcs.la.platform.location.LocationRequest;
import com.tcs.la.platform.location.ProviderException;
import com.tcs.la.platform.location.RequestSettings;

import java.util.Timer;
import java.util.TimerTask;

public class GpsLocationProvider
	extends LocationCache
	implements LocationListener, Runnable
{
	/**
	 * start() waits on this object and run() notifies it once handler exists.
	 */
	private static final Object startLock = new Object();
	final Object lock = new Object();

	/**
	 * The active request, or null when idle. While it is non-null, requestUpdates throws
	 * ProviderException.
	 */
	LocationRequest request;

	LocationManager locationManager;
	Handler handler;

	private Thread thread = null;
	private Context context = null;
    private Timer timeoutTimer = null;
    /**
     * The most accurate fix so far for the current request. requestUpdates resets it.
     */
    LocationFix bestLocation = null;

	Logger logger;
	
	public GpsLocationProvider()
	{
		logger = Platform.getLogger();
	}

    /**
     * Cancels the timer, passes failCode to the request's listener and drops the request so a new
     * one can be accepted. With no active request, only the timer is cancelled.
     */
    synchronized void onLocationFailed(int failCode) {
        logger.write("AndroidGPSLocationProvider", 3, "onLocationFailed: " + failCode);
        cancelTimeout();
        synchronized (lock) {
		    if (request != null) {
			    if (request.listener != null)
				    request.listener.onStatusChanged(failCode);
			    request = null;
		    }
		}
	}

    void scheduleTimeout(
			TimerTask task,
			int seconds)
	{
		synchronized (lock) {
			// Only one timer exists at a time; while one is pending, a new task is ignored. The
			// delay is seconds times 1000, so 45 becomes 45000 ms.
			if (timeoutTimer == null) {
				timeoutTimer = new Timer();
	            timeoutTimer.schedule(task, seconds*1000);
			}
		}
	}

    final void cancelTimeout() {
        // The Timer thread and the provider thread both cancel, so the timer is taken under the lock.
        synchronized (lock) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
                timeoutTimer = null;
            }
        }
    }

	@Override
	public void start()
	{
		// context must already have been set through removeListener, since it supplies the
		// LocationManager.
		locationManager =
			  (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

        if (thread == null) {
            thread = new Thread(this);
            // The thread starts while startLock is held, so run() cannot notify until wait()
            // releases the lock. Otherwise the notify could come first, and start() would wait for
            // good.
            synchronized(startLock) {
                thread.start();
                try {
                    startLock.wait();
                } catch (InterruptedException e) { }
            }
        }
    }

	@Override
	public void requestUpdates(
			LocationCriteria 	criteria,
			RequestSettings		settings,
			LocationRequestListener 	listener,
			int					lookupType,
			int					expiration,
			int					maxAge)
		throws ProviderException
	{
		if (criteria == null)
			criteria = new LocationCriteria();
		
		if (settings == null)
			settings = new RequestSettings();

		if (listener == null)
			throw new IllegalArgumentException("listener cannot be null");

		// lookupType 2 with expiration 45 and maxAge 30 raises maxAge to 45. Any other lookupType
		// uses maxAge as the expiration.
		if (lookupType == 2) {
			if (maxAge < expiration)
				maxAge = expiration;
		} else {
			expiration = maxAge;
		}

		// Once a request is active, others are refused until deliverFix, onLocationFailed or
		// clear() sets request back to null.
		if (request != null)
			throw new ProviderException("provider is busy");
		// Cleared so that a fix left from an earlier request is never delivered for this one.
		bestLocation = null;
		request =
			new LocationRequest(
					criteria, settings, listener, lookupType, expiration, maxAge);
		
		Message msg = Message.obtain();
		msg.setTarget(handler);
		// lookupType 0 makes GpsHandler ask the network provider; any other value asks GPS.
		msg.what = (lookupType == 0) ? 3 : 2;
		msg.obj = request;
		msg.sendToTarget();
	}

	/**
	 * Not used by this provider.
	 */
	@Override
	public void addListener(Object listener) {}

	@Override
	public void stop() 
	{
		if (thread != null) {
			// send stop message
			// already running thread
			Message msg = Message.obtain();
			msg.setTarget(handler);
			// Code 1 quits the looper, which lets join() return. An outstanding request goes first,
			// with its updates and timer.
			clear();
			// Sent after clear() so the looper handles no further request messages once it quits.
			msg.what = 1;
			msg.obj = new Object();
			msg.sendToTarget();
			// wait for thread to die.
			try {
				thread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			thread = null;
		}
	}

	/**
	 * Receives the Context used to obtain the LocationManager.
	 *
	 * @param context the Context
	 */
	@Override
	public void removeListener(Object context) 
	{
		this.context = (Context)context;
	}

	@Override
	public void clear() 
	{
		logger.write(
				"AndroidGPSLocationProvider", 
				3, 
				"cancelLocationUpdates");
		locationManager.removeUpdates(this);
		cancelTimeout();
		synchronized (lock) {
			request = null;
	    }
	}

	/**
	 * Hands bestLocation to the request's listener and counts down numFix, one fix per call. When
	 * numFix reaches 0, updates are removed and the request is released. Nothing is delivered when
	 * there is no request or numFix is already 0.
	 */
	public void deliverFix() {
		logger.write(
				"AndroidGPSLocationProvider", 
				3, 
				"onLocationSuccess: " + this.bestLocation);
		cancelTimeout();
		synchronized (lock) {
			if (request != null && request.numFix > 0) {
				--request.numFix;
				if (request.numFix == 0)
					locationManager.removeUpdates(this);
				this.cacheLocation(bestLocation);
				if (request.listener != null)
					request.listener.onLocationChanged(bestLocation);
				if (request != null && request.numFix == 0)
					request = null;
			}
		}
	}
	
	// listener for new location updates
	@Override
	public synchronized void onLocationChanged(Location location) {
		logger.write(
				"AndroidGPSLocationProvider", 
				3, 
				"onLocationChanged: " + location);

		synchronized (lock) {
			// Each platform Location is converted into a new LocationFix. A missing speed, bearing
			// or altitude becomes -1, and a missing accuracy becomes -1 for both uncertainty axes.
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
							: -1.0f );
			// Every update is cached, even one that does not replace bestLocation.
			this.cacheLocation(lf);
			logger.write(
					"AndroidGPSLocationProvider",
					3,
					"onLocationChanged: LocationProvider is: " + location.getProvider());
			if (location.getProvider().equalsIgnoreCase(LocationManager.NETWORK_PROVIDER))
				lf.setFixMode(5);
			else if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER))
				lf.setFixMode(1);
            // Keeps the smallest uncertainty. A fix without accuracy (flag 0x04 clear) loses to any
            // fix with one.
            if (bestLocation == null || lf.hasFlag(0x04) && (!bestLocation.hasFlag(0x04) || lf.getHorizontalUncertaintyMajor() < bestLocation.getHorizontalUncertaintyMajor()))
            	bestLocation = lf;
			synchronized (lock) {
				// An uncertainty within criteria.getHorizontalAccuracy() ends the wait before the timeout.
				if (request != null && request.criteria != null && lf.hasFlag(0x04) &&
						lf.getHorizontalUncertaintyMajor() <=
					request.criteria.getHorizontalAccuracy()) {
					// Updates are removed here whatever numFix is, unlike deliverFix, which
					// removes them only when numFix reaches 0.
					cancelTimeout();
					locationManager.removeUpdates(this);
					deliverFix();
				}
			}
	    }
	}
	
	@Override
	public void onProviderDisabled(String provider) {
        logger.write(
        		"AndroidGPSLocationProvider", 
        		3, 
        		"OnProviderDisabled : " + provider);
	}
	
	@Override
	public void onProviderEnabled(String provider) {
        logger.write(
        		"AndroidGPSLocationProvider", 
        		3, 
        		"OnProviderEnabled : " + provider);
	}
	
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
        String msg = "OnProviderEnabled : " + provider + ", " + status + ", " + extras;
        logger.write(
        		"AndroidGPSLocationProvider", 
        		3, 
        		msg);
	}

	@Override
	public void run() {
		Looper.prepare();
		// The provider serves as both owner and LocationListener. The handler binds to the looper
		// that prepare() made for this thread.
		handler = new GpsHandler(this, this);
		synchronized(startLock) {
			startLock.notify();
		}
		// Blocks, dispatching messages and location callbacks, until code 1 quits the looper.
		Looper.loop();
	}
}
