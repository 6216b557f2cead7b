/*
 * Checked exception for request failures, also thrown when a null request is added.
 */
package com.tcs.la.common.request;

public class RequestException extends Exception {
    public RequestException() {
    }

    public RequestException(String message) {
        super(message);
    }
}
