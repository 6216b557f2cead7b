package com.tcs.label.api;

/**
 * Implementations return their description as a string from describe().
 */
public interface LabelProvider {

	public String describe();
	
}
