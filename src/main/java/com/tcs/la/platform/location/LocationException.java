/*
 * A checked location error; BaseLocationManager rethrows a ProviderException's message as one.
 */
package com.tcs.la.platform.location;

public class LocationException extends Exception {

    public LocationException(){

    }
    public LocationException(String m){
        super(m);
    }
}
