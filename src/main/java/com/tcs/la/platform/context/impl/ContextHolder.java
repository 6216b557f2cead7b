/*
 * Keeps the Context it is given; the interface it implements declares no methods.
 */
package com.tcs.la.platform.context.impl;

import android.content.Context;

import com.tcs.la.platform.context.ContextAware;

public class ContextHolder implements ContextAware {
	private final Context context;

	public ContextHolder(Context context) {
		this.context = context;
	}
}
