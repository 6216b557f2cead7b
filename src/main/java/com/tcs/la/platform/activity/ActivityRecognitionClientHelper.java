package com.tcs.la.platform.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;

/**
 * Used to undo activity updates. Connecting triggers removal of the updates for the stored intent,
 * then a disconnect.
 */
public  class ActivityRecognitionClientHelper
        implements
        GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener{
	
	private Context context;
    private ActivityRecognitionClient client;
    private PendingIntent callbackIntent;

    private Logger logger = null;
    
    public ActivityRecognitionClientHelper(Context context) {
        this.context = context;
        this.client = null;
        this.logger=Platform.getLogger();
    }

    private void connect() {
		getClient().connect();
	}

	private void disconnect() {
		getClient().disconnect();
		// Dropping the client makes the next getClient build a fresh one instead of reusing a
		// disconnected one.
		this.setClient(null);
	}
    
    private void removeUpdatesAndDisconnect() {
    	// With no intent stored, this only disconnects. The client field is set here because
    	// onConnected follows a connect made through getClient.
    	if (callbackIntent!=null){
    		client.removeActivityUpdates(callbackIntent);
    		callbackIntent.cancel();
    	}
    	disconnect();
    }
    
    /**
     * Creates the client lazily; it stays unconnected until connect is called.
     */
    public ActivityRecognitionClient getClient() {
        // If there is no client yet
        if (client==null) {
            // Create a new connection with this object as both the
            // ConnectionCallbacks and OnConnectionFailedListener
            this.setClient(new ActivityRecognitionClient(this.context, this, this));
        }

        return this.client;
	}
    
    public void removeUpdates(PendingIntent callbackIntent) {
    	// Kept for onConnected, which runs only after the asynchronous connect completes.
    	this.callbackIntent=callbackIntent;
    	connect();
    }

	public void setClient(ActivityRecognitionClient activityRecognitionClient) {
		this.client = activityRecognitionClient;
	}
	
    @Override
    public void onConnected(Bundle bundle) {
         logger.write("ActivityRecognition",3,"Connected to Location Services");
         // Removal needs a connected client, so it waits for this callback.
         removeUpdatesAndDisconnect();
    }

    @Override
    public void onDisconnected() {
        logger.write("ActivityRecognition",3,"disconnected to Location Services");
        this.client=null;    
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        /*
        * Google Play services can resolve some errors it detects.
        * If the error has a resolution, try sending an Intent to
        * start a Google Play services activity that can resolve
        * error.
        */
        if (connectionResult.hasResolution() && context instanceof Activity) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult((Activity)context, 9000);
            /*
            * Thrown if Google Play services canceled the original
            * PendingIntent
            */
            } catch (IntentSender.SendIntentException e) {
                logger.write("ActivityRecognition",2, e.toString());
            }
	        /*
	         * If no resolution is available, or no Activity to start it from, log the error.
	         */
        } else {
            logger.write("ActivityRecognition",2, "Google Play services: unable to resolve connection error");
        }
    }


}
