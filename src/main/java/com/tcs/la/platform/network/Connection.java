package com.tcs.la.platform.network;

/**
 * A connection made by a Connector; it is opened before use and closed after.
 */
public interface Connection {

	public void open() throws NetworkException;

	public void close() throws NetworkException;
}
