package com.tcs.la.platform.location;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.PlatformServices;
import com.tcs.la.platform.log.LogDispatcher;

import java.lang.reflect.Proxy;

/**
 * Publishes platform services that hold only a logger, which is all the location and activity
 * classes take from the platform.
 */
public final class LoggingPlatform {

    private LoggingPlatform() {
    }

    public static void install() {
        final LogDispatcher logger = new LogDispatcher();
        Platform.setServices((PlatformServices) Proxy.newProxyInstance(PlatformServices.class.getClassLoader(),
                new Class<?>[] {PlatformServices.class},
                (proxy, method, args) -> method.getName().equals("getLogger") ? logger : null));
    }
}
