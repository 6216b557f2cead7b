/*
 * Base for a request's result; subclasses supply the content text that the manager logs after
 * receive.
 */
package com.tcs.la.common.request;

public abstract class Response {
    public Response() {
    }

    public abstract String getContent();
}
