package com.tcs.la.platform.location;

import com.tcs.la.platform.Platform;

import java.util.Vector;

/**
 * The location provider caches the last 10 location fixes. It is up to the client to ensure that the location is
 * fresh enough, as required by the application.
 */
public abstract class LocationCache implements LocationSource
{
    /**
     * Oldest fix at index 0, newest at the end, at most ten.
     */
    private final Vector        cache;
    private int             maxSize;
    public Boolean enabled = Boolean.TRUE;

    public LocationCache()
    {
        this.cache              = new Vector(10);
        this.maxSize            = 10;
    }

    public LocationFix getCachedLocation(float hAccuracy, int maxAge) {

        // maxAge is in seconds and must be 1 to 65535; anything else returns no fix.
        if (maxAge <= 0 || maxAge > 65535) return null;
        synchronized (cache) {
            // Scans newest first, so the first fix meeting the accuracy is the freshest candidate.
            for (int i=cache.size()-1;i>=0;i--) {
                LocationFix fix = (LocationFix)cache.elementAt(i);
                // 0x04: horizontal uncertainty present
                if (hAccuracy < 0 || (fix.hasFlag(0x04) && fix.getHorizontalUncertaintyMajor() <= hAccuracy &&
                        fix.getHorizontalUncertaintyMinor() <= hAccuracy))
                {
                    if (maxAge >= 0) {
                        // Long division before the widening truncates to whole seconds: a fix 1999
                        // ms old gives 1. Timestamps must be epoch milliseconds to compare with
                        // currentTimeMillis.
                        double dt = ( System.currentTimeMillis() - fix.getTimestamp() ) / 1000;
                        //clock seems to have gone back
                        if (dt < 0){
                            // A fix stamped in the future ends the search, and the method returns
                            // null.
                            break;
                        }
                        if (dt > maxAge){
                            // Older entries are older still, so none of them can qualify.
                            return null;
                        }
                    }
                    Platform.getLogger().write("",3,"using cached location : current time : "+System.currentTimeMillis()+ " Location time: "+fix.getTimestamp()+" and max age :"+maxAge);
                    return fix;
                }
            }
        }

        return null;
    }

    /**
     * Add the location to be cached
     */
    protected void cacheLocation(LocationFix location) {

        synchronized (cache) {
            // A full cache drops the oldest fix to make room.
            if (cache.size() >= maxSize) {
                cache.removeElementAt(0);
            }
            cache.addElement(location);
        }
    }
}
