package com.tcs.la.platform.location;

/**
 * To be implemented by Location Provider classes which do some work in the
 * background to keep internal state fresh and monitor change events
 */
public interface Refreshable {

    /**
     * Takes and returns nothing, so any failure must be handled inside the implementation.
     */
    public void refresh();
}
