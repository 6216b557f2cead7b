/*
 * Makes connect open its sockets over a cellular network rather than the default route, by
 * overriding the socket factory that the inherited connect asks for.
 */
package com.tcs.la.platform.network.android;

import android.content.Context;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.tcs.la.platform.network.NetworkException;

import javax.net.SocketFactory;

/**
 * Connector that forces its connections over the mobile data network.
 */
public class NetworkManagerImpl extends AndroidNetworkManagerImpl {

	public NetworkManagerImpl(Context context) {
		super(context);
	}

	@Override
	protected SocketFactory getSocketFactory() throws NetworkException {
		// The first network with cellular transport is used; one whose capabilities are null is
		// skipped.
		for (Network network : connectivity.getAllNetworks()) {
			NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
			if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
				return network.getSocketFactory();
			}
		}
		// The inherited connect catches only RuntimeException, so this exception reaches its
		// caller before any connection is made.
		throw new NetworkException("No mobile data network");
	}
}
