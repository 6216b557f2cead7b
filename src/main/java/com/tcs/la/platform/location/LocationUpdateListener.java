package com.tcs.la.platform.location;

/**
 * One callback per fix, with no status changes, unlike LocationRequestListener.
 */
public interface LocationUpdateListener {

    public void onLocation(LocationFix location);
}
