package com.tcs.la.platform.context;

import android.content.Context;

/**
 * Holds the application's Context.
 */
public interface ContextAware {
	public Context getContext();
}
