/*
 * Receives a request's status codes and each delivered fix as separate callbacks.
 */
package com.tcs.la.platform.location;

public interface LocationRequestListener {

    void onStatusChanged(int status);
    void onLocationChanged(LocationFix location);
}
