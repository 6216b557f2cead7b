package com.tcs.la.platform.location;

/**
 * Interface for classes which act as location providers
 */
public interface LocationProvider{


    /**
     * Returns a location fix immediately according to the given requirements, i.e. if a location that meets the quality
     * requirements is cached (stale or non-stale) it is returned, otherwise no location is returned.
     */
    public LocationFix getLocation(String provider, float accuracy, int maxAge) throws LocationException;





    /**
     * Cancels any existing asynchronous requests of the given provider.
     */
    public void cancel(String provider)throws LocationException;

    /**
     * Issues a new asynchronous location request.
     */
    public void requestLocation(String provider, LocationCriteria criteria, RequestSettings settings, LocationRequestListener listener, int lookupType, int expiration, int maxAge)throws LocationException;
}
