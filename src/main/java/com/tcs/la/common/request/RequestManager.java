/*
 * Queue-based request processor: callers add requests, a listener gets the outcomes, and start and
 * stop control processing.
 */
package com.tcs.la.common.request;

public interface RequestManager {
    void addRequest(Request request) throws RequestException;

    void setListener(RequestListener listener);

    void start();

    void stop();
}
