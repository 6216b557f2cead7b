/*
 * Holds a host and port until open creates a socket from the given factory, connects it and keeps
 * its streams for the getters; close closes that socket.
 */
package com.tcs.la.platform.network.android;

import com.tcs.la.platform.network.NetworkException;
import com.tcs.la.platform.network.StreamConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

/**
 * A TCP connection to host:port, made by open and ended by close.
 */
class TcpConnection implements StreamConnection {
	private final SocketFactory factory;
	private final String host;
	private final int port;
	private Socket socket;
	private InputStream input;
	private OutputStream output;

	TcpConnection(SocketFactory factory, String host, int port) {
		this.factory = factory;
		this.host = host;
		this.port = port;
	}

	@Override
	public void open() throws NetworkException {
		try {
			Socket s = factory.createSocket();
			// The socket is stored under the lock before connecting, so that a close from another
			// thread can end a connect that is still waiting.
			synchronized (this) {
				socket = s;
			}
			s.connect(new InetSocketAddress(host, port));
			input = s.getInputStream();
			output = s.getOutputStream();
		} catch (IOException e) {
			throw new NetworkException("Unable to connect to " + host + ":" + port + ": " + e.getMessage());
		}
	}

	/** Ends the connection; it may come from another thread while open or a transfer waits. */
	@Override
	public void close() throws NetworkException {
		Socket s;
		synchronized (this) {
			s = socket;
		}
		// Before open has created a socket there is nothing to close, and close returns quietly.
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
				throw new NetworkException("Unable to close: " + e.getMessage());
			}
		}
	}

	@Override
	public OutputStream getOutputStream() {
		// Null until open has connected.
		return output;
	}

	@Override
	public InputStream getInputStream() {
		return input;
	}
}
