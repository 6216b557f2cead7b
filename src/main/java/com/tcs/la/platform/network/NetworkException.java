package com.tcs.la.platform.network;

/**
 * A connection could not be made, opened or closed.
 */
public class NetworkException extends Exception {

	public NetworkException(String message) {
		super(message);
	}
}
