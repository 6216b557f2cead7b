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
 * This class helps clients of Platform to access the resources 
 * of the platform 
 * 
 */
public class Platform
{
    /**
     * Static access only.
     */
    private Platform()
    {
    }
    /**
     * Returns the object by which a client can read the current location. 
     *  
     * @return a LocationProvider object.
     */
    public static LocationProvider getPositionEngine() {
        // Every getter returns null until setServices is called, so callers must call it first or
        // handle null.
        return services == null ? null : services.getPositionEngine();
    }
    
    /**
     * The single shared provider, read by every static getter.
     */
    private static PlatformServices services;

    /**
     * Sets the object that provides the platform services. 
     *  
     * @param services a PlatformServices object.
     */
    public static void setServices(PlatformServices services) {
        // Replaces any earlier provider. Passing null makes every getter return null again.
        Platform.services = services;
    }
    
    /**
     * Returns the object by which a client can write to the debug log. 
     *  
     * @return a Logger object.
     */
    public static Logger getLogger() {
        // Trigger code calls write on this result directly, so services must be set before any
        // trigger is evaluated.
        return services == null ? null : services.getLogger();
    }
    
    /**
     * Returns the object by which a client can access network services. 
     *  
     * @return a Connector object.
     */
    public static Connector getNetworkService() {
        return services == null ? null : services.getNetworkService();
    }
    
    /**
     * Returns the object by which a client can access local device
     * settings. 
     *  
     * @return a SettingsAccess object.
     */
    public static SettingsAccess getDeviceService() {
        return services == null ? null : services.getDeviceService();
    }
    
   
    

    /**
     * Returns the object by which a client can access push service. 
     *  
     * @return a PushManager object.
     */
    public static PushManager getPushService() {
        return services == null ? null : services.getPushService();
    }
    
    /**
     * Returns the object by which a client can access storage. 
     *  
     * @return a SystemManager object.
     */
    public static SystemManager getStorage() {
        return services == null ? null : services.getStorage();
    }
    
    /**
     * Returns the object by which a client can access timer. 
     *  
     * @return a TimerManager object.
     */
    public static TimerManager getTimerService() {
        return services == null ? null : services.getTimerService();
    }
    
    
    
    /**
     * Returns the object by which a client can access Common Registration service. 
     *  
     * @return a RegistrationStatus object.
     */
    public static RegistrationStatus getCommonService() {
        return services == null ? null : services.getCommonService();
    }
    
    
    /**
     * Returns the object by which a client can send SMS. 
     *  
     * @return a SmsSender object.
     */
    public static SmsSender getSmsService() {
        return services == null ? null : services.getSmsService();
    }
    
   /**
     * Returns the object by which a client can access the analytics service. 
     *  
     * @return an AnalyticsService object.
     */
    public static AnalyticsService getAnalytics() {
        return services == null ? null : services.getAnalytics();
    }
    
    /**
     * Returns the object that provides local storage of resources.
     */
    public static LabelProvider getCacheService(){
        // Returns null before setServices, like the other getters.
        return services == null ? null : services.getCacheService();       
    }
}
