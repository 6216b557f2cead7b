package com.tcs.la.platform.push;

/**
 * A push message could not be read.
 */
public class PushException extends Exception {

	public PushException(String message) {
		super(message);
	}
}
