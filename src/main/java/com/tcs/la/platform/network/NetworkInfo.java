package com.tcs.la.platform.network;

/**
 * The state of the data network.
 */
public interface NetworkInfo {

	/** The connectivity type of the active network (ConnectivityManager.TYPE_*). */
	public int getType();

	/** The radio network type (TelephonyManager.NETWORK_TYPE_*); 13 is LTE. */
	public int getSubtype();

	/** True when the active network is connected. */
	public boolean isConnected();
}
