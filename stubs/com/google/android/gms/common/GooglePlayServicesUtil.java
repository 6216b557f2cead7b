package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play Services' GooglePlayServicesUtil. The stand-in service is part of the
 * app, so it is always available and needs no manifest meta-data.
 */
public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
