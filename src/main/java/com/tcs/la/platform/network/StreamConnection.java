package com.tcs.la.platform.network;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * An open connection read and written as byte streams.
 */
public interface StreamConnection extends Connection {

	public OutputStream getOutputStream();

	public InputStream getInputStream();
}
