package com.tcs.la.platform.network;

/**
 * Makes connections to the server and reports the network.
 */
public interface Connector {

	/** A StreamConnection to url ("host:port"), not yet open. */
	public Connection connect(String url) throws NetworkException;

	public NetworkInfo getNetworkInfo();
}
