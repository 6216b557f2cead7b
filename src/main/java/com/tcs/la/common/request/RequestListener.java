/*
 * Receives request outcomes: onResponse for error code 0, and onError with the negative code
 * otherwise.
 */
package com.tcs.la.common.request;

public interface RequestListener {
    void onError(Request request, int errorCode);

    void onResponse(Request request, Response response);
}
