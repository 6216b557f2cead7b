/*
 * A checked error a LocationSource may throw from requestUpdates, with an optional message.
 */
package com.tcs.la.platform.location;

public class ProviderException extends Exception {

    public ProviderException(){

    }
    public ProviderException(String m){
        super(m);
    }
}
