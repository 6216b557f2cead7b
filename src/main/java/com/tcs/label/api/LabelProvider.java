package com.tcs.label.api;

/**
 * Implementations return their registration id as a string from getRegistrationId().
 */
public interface LabelProvider {

	public String getRegistrationId();
	
}
