package com.tcs.la.platform.location;

/* A convenience class to collect together parameters that are likely to be common to many requests */
public class RequestSettings {

    /**
     * Default priority 1, copied into each LocationRequest at construction.
     */
    private int priority = 1;
    private int flags = 0;

    public int getPriority() {

        return this.priority;
    }

}
