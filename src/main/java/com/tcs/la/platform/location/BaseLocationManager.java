package com.tcs.la.platform.location;

import com.tcs.la.platform.Platform;
import com.tcs.la.platform.log.Logger;

import java.util.Hashtable;

/**
 * This class is used to manage location providers and enables clients to query the current location.
 */
public abstract class  BaseLocationManager implements LocationProvider {

    /* List of Location Providers */
    protected final Hashtable    providers = new Hashtable();

    // the logger
    private final Logger logger = Platform.getLogger();

    @Override
	public LocationFix getLocation(String name, float accuracy, int maxAge)
    {
        // maxAge is in seconds, as the cache takes it. An unknown name falls back to
        // the "default" provider, and with neither registered the result is null.
        if (name == null ) throw new IllegalArgumentException();

        LocationSource provider = getProvider(name);
        return (provider != null)?provider.getCachedLocation(accuracy, maxAge)    : null;
    }

    @Override
	public void cancel(String provider)  throws LocationException
    {
        if (provider == null ) throw new IllegalArgumentException();
        // Like every lookup, an unknown name resolves to the "default" provider, so that one is
        // cleared.
        LocationSource source = getProvider(provider);
        if (source != null){
            source.clear();
        }
        if (this.logger != null){
            this.logger.write("BaseLocationManagerImpl", 3, "Location cancelled");
        }
    }

    /**
     * Adds the given location source to the location manager
     */
    public void addProvider(String name, LocationSource source)  throws LocationException
    {
        if (name == null ) throw new IllegalArgumentException();
        // Hashtable rejects a null source with NullPointerException. A second add under the same
        // name replaces the earlier source without stopping it.
        providers.put(name,source);

        //Start provider
        source.start();
    }

    /**
     * Issues a request for location updates that match the given criteria and settings to the named provider.
     */
    @Override
    public void requestLocation(String provider, LocationCriteria criteria, RequestSettings settings, LocationRequestListener listener,
                                int lookupType, int expiration, int maxAge)  throws LocationException {

        if (provider == null) throw new IllegalArgumentException();
        if (getProvider(provider) == null) throw new LocationException("No provider for " + provider);

        try{
            // Only the message of a ProviderException is kept. Its cause and stack trace are not
            // carried into the LocationException.
            getProvider(provider).requestUpdates(criteria,settings,listener,lookupType,expiration,maxAge);
        }
        catch (ProviderException e){
            throw new LocationException(e.getMessage());
        }

        if (this.logger != null){
            this.logger.write("BaseLocationManagerImpl", 3, "Request Location");
        }
    }

    public void removeProvider(String name)  throws LocationException
    {
        if (name == null ) throw new IllegalArgumentException();

        LocationSource provider = (LocationSource)providers.get(name);
        if ( provider != null )
        {
            provider.stop();
            providers.remove(name);
        }
    }

    /**
     * Return the provider associated with the supplied name. If there is no matching provider, the default Provider is returned.
     */
    public LocationSource getProvider(String providerName){

        LocationSource provider= null;
        {
            // Hashtable.get throws on a null key, so a null name goes straight to the default
            // lookup.
            if(providerName != null )
                provider = (LocationSource)providers.get(providerName);
            // always fall back to the default
            if ( provider == null ) provider = (LocationSource)providers.get("default");
        }
        return provider;
    }
}
