package com.tcs.la.platform.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.tcs.la.platform.Platform;

import java.util.Date;
import java.util.LinkedHashMap;

/**
 * This class uses callbacks to get activity recognition results.  It creates and handles connections to Google Play services,
 * sets up periodic activity updates and handles the results.
 */
public class ActivityRecognitionManager{
	
	/**
	 * Created once by initialize; getInstance hides it until a service has been supplied.
	 */
	private static volatile ActivityRecognitionManager instance = null;
	
	volatile boolean			requesting=false;
	private static Service service=null;
	/**
	 * Holds at most three results keyed by the time they arrived; see RecentActivityMap.
	 */
	private LinkedHashMap<String, Pair<Integer, Integer>> recentActivities = new RecentActivityMap(this); //map of the 3 most recent activities
    
	private ActivityUpdateType requestType;	
    
    private int mCurrentType= DetectedActivity.UNKNOWN;
    private int mConfidence=0;
    
    /**
     * These initializers read the static service, so construction must follow the assignment in
     * initialize. A null service fails here.
     */
    private Context    context = service.getApplicationContext();
    private ActivityRequester mRequester = new ActivityRequester(service);
    private ActivityRecognitionClientHelper mRemover = new ActivityRecognitionClientHelper(context);
    	
	private ActivityRecognitionManager()
	{
    	
    }
    
	/**
	 * Returns null until initialize has been called with a non-null service.
	 */
	public static ActivityRecognitionManager getInstance(){return service==null?null:instance;}
	
    public static void initialize(Service service){
    	// Assigned before construction because the field initializers depend on it. A later call
    	// replaces the service but keeps the first instance.
    	ActivityRecognitionManager.service=service;
    	// Double-checked locking to ensure that the manager is a singleton
    	if (instance == null) 
    	{
    		synchronized (ActivityRecognitionManager.class) 
    		{
    			if (instance == null) 
    			{
    				instance = new ActivityRecognitionManager();
    	    	}
    		}
    	}
    }  
    
    private boolean isPlayServicesAvailable() {
        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            return true;
        // Google Play services was not available for some reason
        } 
        return false;
    }
	    
    public void handleIntent(Intent intent)
    {
        // If the intent contains an update
        if (ActivityRecognitionResult.hasResult(intent))
        {
            // Get the update
            ActivityRecognitionResult result =  ActivityRecognitionResult.extractResult(intent);

            DetectedActivity mostProbableActivity = result.getMostProbableActivity();
            int confidence=mostProbableActivity.getConfidence();
            int activityType=mostProbableActivity.getType();
            
            synchronized(this)
            {
            	// Type and confidence are written together under the lock, so isStill never sees a
            	// mix of two results.
            	mCurrentType=activityType;
            	mConfidence=confidence;
            	Date date = new Date(); 
            	// Date.toString() has one-second resolution. Two results in the same second share
            	// a key, and the second replaces the first's value without changing its place in
            	// the order.
            	recentActivities.put(date.toString(),new Pair<Integer,Integer>(activityType,confidence));
            	Platform.getLogger().write("ActivityManager", 3, "mCurrentType = "+mCurrentType+",mConfidence="+mConfidence);
			}            
        }    	
    }
    
    public boolean start(){
    	// Calling start while already requesting returns true without issuing a second request.
    	if (!requesting)
    	{
    		if(!isPlayServicesAvailable()){
    			return false;
    		}
    		
    		requestType=ActivityUpdateType.ADD;
	    		// Set before the connection is started, so the requester's onConnected sees it; Google
	    		// Play services has not accepted the request yet.
	    		requesting=true;
	    		mRequester.start();
	    		return true;
    	}
    	return true;
    }
       
    public void stop()
    {
    	if (requesting)
    	{
    		requestType=ActivityUpdateType.REMOVE;
        	// removeUpdates only connects. Once connected, the helper removes the updates
        	// registered with this intent and disconnects.
        	if (mRequester.getIntent() != null)
        	{
        		mRemover.removeUpdates(mRequester.getIntent());	
        		mRequester.getIntent().cancel();
        		mRequester.setIntent(null);
        	}	    	    	
    		requesting=false;
    	}    	
    }    
    
    public boolean isStill(){
    	synchronized(this)
    	{
    		// STILL counts only at 60 percent confidence or above, so a STILL result at 59 returns
    		// false.
    		if(mCurrentType == DetectedActivity.STILL && mConfidence>=60){
    			return true;
    		}
    	}
    	return false;
    }
 }
