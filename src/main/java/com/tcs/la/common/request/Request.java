/*
 * Base for one network exchange run by the request manager. Subclasses write to the Connection in
 * send and read a Response in receive, while this class holds the URL, the timeout and whether a
 * reply is required.
 */
package com.tcs.la.common.request;

import com.tcs.la.platform.network.Connection;

public abstract class Request {
    /**
     * In seconds: the manager multiplies it by 1000 to get the timer delay in milliseconds.
     */
    private long timeout;
    private String url;
    /**
     * When false, a failure in receive is not treated as an error, and the listener gets
     * onResponse with a null response.
     */
    private boolean responseExpected;

    public Request() {
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public abstract void send(Connection connection) throws RequestException;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setResponseExpected(boolean responseExpected) {
        this.responseExpected = responseExpected;
    }

    public abstract Response receive(Connection connection) throws RequestException;

    public abstract String getDescription();

    public boolean isResponseExpected() {
        return this.responseExpected;
    }

    public long getTimeout() {
        return this.timeout;
    }

    public String getUrl() {
        return this.url;
    }
}
