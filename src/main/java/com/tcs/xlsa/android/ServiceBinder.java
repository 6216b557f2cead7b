/*
 * Binder holding the XLSAService it was created with, reachable through the package-private field.
 */
package com.tcs.xlsa.android;

import android.os.Binder;

public class ServiceBinder extends Binder {
	final XLSAService service;

	public ServiceBinder(XLSAService service) {
		this.service = service;
	}
}
