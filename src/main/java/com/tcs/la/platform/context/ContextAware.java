package com.tcs.la.platform.context;

/**
 * Holds the application's Context.
 */
public interface ContextAware {
}
