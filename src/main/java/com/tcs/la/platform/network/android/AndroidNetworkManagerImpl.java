package com.tcs.la.platform.network.android;

import android.content.Context;
import android.net.ConnectivityManager;

import com.tcs.la.platform.network.Connection;
import com.tcs.la.platform.network.Connector;
import com.tcs.la.platform.network.NetworkException;
import com.tcs.la.platform.network.NetworkInfo;

import javax.net.SocketFactory;

/**
 * Connector over the default network route. A url is "host:port", with an optional
 * "scheme://" before it.
 */
public class AndroidNetworkManagerImpl implements Connector {
	protected final ConnectivityManager connectivity;

	public AndroidNetworkManagerImpl(Context context) {
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public Connection connect(String url) throws NetworkException {
		String address = url.substring(url.indexOf("://") < 0 ? 0 : url.indexOf("://") + 3);
		int colon = address.lastIndexOf(':');
		try {
			return new TcpConnection(getSocketFactory(), address.substring(0, colon),
				Integer.parseInt(address.substring(colon + 1)));
		} catch (RuntimeException e) {
			throw new NetworkException("Bad address " + url);
		}
	}

	/** The factory of the sockets that connect makes. */
	protected SocketFactory getSocketFactory() throws NetworkException {
		return SocketFactory.getDefault();
	}

	/** The active network, or null when there is none. */
	@Override
	public NetworkInfo getNetworkInfo() {
		final android.net.NetworkInfo active = connectivity.getActiveNetworkInfo();
		if (active == null) {
			return null;
		}
		return new NetworkInfo() {
			public int getType() {
				return active.getType();
			}

			public int getSubtype() {
				return active.getSubtype();
			}

			public boolean isConnected() {
				return active.isConnected();
			}
		};
	}
}
