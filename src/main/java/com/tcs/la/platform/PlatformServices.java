package com.tcs.la.platform;

import com.tcs.analytics.client.api.AnalyticsService;
import com.tcs.label.api.LabelProvider;
import com.tcs.la.common.registration.RegistrationStatus;
import com.tcs.la.platform.location.LocationProvider;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.network.Connector;
import com.tcs.la.platform.push.PushManager;
import com.tcs.la.platform.settings.SettingsAccess;
import com.tcs.la.platform.sms.SmsSender;
import com.tcs.la.platform.system.SystemManager;
import com.tcs.la.platform.timer.TimerManager;

/**
 * This interface lists all the services required for
 * running the core API on a Mobile Platform.
 */
public interface PlatformServices
{
    /**
     * Returns the object by which a client can read the current location. 
     *  
     * @return a LocationProvider object.
     */
    LocationProvider getPositionEngine();

  
    /**
     * Returns the object by which a client can access push service. 
     *  
     * @return a PushManager object.
     */
    PushManager getPushService();
    
	/**
	 * Returns the object by which a client can send requests to network . 
	 *  
	 * @return a Connector object.
	 */
	Connector getNetworkService();
    
    /**
     * Returns the object by which a client can access local device
     * settings. 
     *  
     * @return a SettingsAccess object.
     */
    SettingsAccess getDeviceService();
    
    /**
     * Returns the object by which a client can write to the debug log. 
     *  
     * @return a Logger object.
     */
    Logger getLogger();
    
    /**
     * Returns the object by which a client can access storage. 
     *  
     * @return a SystemManager object.
     */
    SystemManager getStorage();
    
    /**
     * Returns the object by which a client can access timer. 
     *  
     * @return a TimerManager object.
     */
    TimerManager getTimerService();
    
    

    /**
     * Returns the object by which a client can access Common Registration service. 
     *  
     * @return a RegistrationStatus object.
     */
    RegistrationStatus getCommonService();

    
    /**
     * Returns the object by which a client can access the analytics service. 
     *  
     * @return an AnalyticsService object.
     */
    AnalyticsService getAnalytics();
    
    /**
     * Returns the object by which a client can send SMS. 
     *  
     * @return a SmsSender object.
     */
    SmsSender getSmsService();
    
    /**
     * Provides local storage of resources.
     */
    LabelProvider getCacheService();
    
}
