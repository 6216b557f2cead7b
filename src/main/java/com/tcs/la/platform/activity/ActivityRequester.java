package com.tcs.la.platform.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.ActivityRecognitionClient;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;

/**
 * Registers periodic activity updates. start connects, and once connected the request is made and
 * the client disconnected. Updates arrive through updateIntent, which starts this service class.
 */
public class ActivityRequester
        implements 
        GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener{

	private Service service=null;
	
	private PendingIntent updateIntent=null;
    private ActivityRecognitionClient client;
   
    private Logger logger = null;
    
	public ActivityRequester(Service service) {
        this.service=service;
        this.logger=Platform.getLogger();
        this.updateIntent=null;
        this.client=null; 
    }

    private void requestUpdates() {
		// request activity updates every 60 seconds
		getClient().requestActivityUpdates(60000L, getOrCreateIntent());
		// The registration is tied to the PendingIntent; ActivityRecognitionManager.stop uses the
		// same intent to remove it.
		disconnect();
	}
    
	private void connect() {
		getClient().connect();
	}

	private ActivityRecognitionClient getClient() {
        if (client==null) {
            // Create a new connection with this object as both the
            // ConnectionCallbacks and OnConnectionFailedListener
            client= new ActivityRecognitionClient(service.getApplicationContext(), this, this);
            
        }
        return client;
	}
	
	private void disconnect() {
		// Goes through getClient, so if onDisconnected already cleared the field, a new
		// unconnected client is made and then disconnected.
		getClient().disconnect();
	}
	
    private PendingIntent getOrCreateIntent(){
    	// Reusing the stored intent keeps stop and later requests pointing at the one already
    	// registered.
    	if (getIntent()!=null)
    	{
    		return this.updateIntent;
    	}
        Intent intent = new Intent(service, service.getClass());
        // Request code 0 with FLAG_UPDATE_CURRENT: an equal intent maps to the same PendingIntent,
        // with its extras replaced.
        PendingIntent pendingIntent = PendingIntent.getService(service.getApplicationContext(), 0, intent,PendingIntent.FLAG_UPDATE_CURRENT);
        this.setIntent(pendingIntent);
        return pendingIntent;
    }
    
    public PendingIntent getIntent(){
    	return this.updateIntent;
    }
    
	public void setIntent(PendingIntent callbackIntent) {
		this.updateIntent=callbackIntent;
	}
	   
	public void start(){
    	connect();
    }
    
    @Override
    public void onConnected(Bundle bundle) {
         logger.write("ActivityRecognition",3,"Connected to Location Services");
         // A stop before the connection completed had no intent to remove, so nothing is registered.
         if (ActivityRecognitionManager.getInstance().requesting)
             requestUpdates();
         else
             disconnect();
    }

    @Override
    public void onDisconnected() {
        logger.write("ActivityRecognition",3,"disconnected to Location Services");
        // Cleared so the next start builds a new client.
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
        if (connectionResult.hasResolution() && service.getApplicationContext() instanceof Activity) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult((Activity)service.getApplicationContext(), 9000);
            /*
            * Thrown if Google Play services canceled the original
            * PendingIntent
            */
            } catch (IntentSender.SendIntentException e) {
            }
	        /*
	         * If no resolution is available, or no Activity to start it from, log the error.
	         */
        } else {
            logger.write("ActivityRecognition",2, "Google Play services: unable to resolve connection error");
        }
    }


}
