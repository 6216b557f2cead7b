package com.tcs.la.platform.location;

/**
 * Base interface for all Location Sources
 */

public interface LocationSource
{
    /**
	 * Gets cached location. You can pass parameters to define the acceptable freshness or quality parameters
	 * @param horizontalAccuracy desired horizontal accuracy
	 * @param maxAge maximum acceptable age
	 * @return cached location
	 */
	public LocationFix getCachedLocation(float horizontalAccuracy, int maxAge);	
	/**
	 * Takes Object, so the listener type is not checked at compile time.
	 */
	public void addListener(Object listener);
	public void removeListener(Object listener);
	public void requestUpdates(LocationCriteria criteria, RequestSettings settings, LocationRequestListener listener, int lookupType, int expiration, int maxAge)	throws ProviderException;

	public void clear();
	/**
	 * BaseLocationManager calls start when a source is added, stop when it is removed and clear on
	 * cancel.
	 */
	public void start();
	public void stop();
}
