/*
 * Sentinel queued by stop(); the worker loop breaks when it takes one instead of a Request.
 */
package com.tcs.la.common.request;

class StopRequest {
    StopRequest() {
    }
}
