/*
 * Checks the Android network manager against a loopback ServerSocket: connect takes a "host:port"
 * address, open makes the TCP connection, and bytes flow both ways until close gives the peer end
 * of stream. A missing port and a port with no listener both end in NetworkException.
 */
package com.tcs.la.platform.network.android;

import static org.junit.Assert.assertEquals;

import com.tcs.la.platform.network.NetworkException;
import com.tcs.la.platform.network.StreamConnection;

import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidNetworkManagerImplTest {
	private final AndroidNetworkManagerImpl connector =
		new AndroidNetworkManagerImpl(RuntimeEnvironment.getApplication());

	@Test
	public void connectsOverTcpToHostAndPort() throws Exception {
		// Port 0 lets the system choose a free port, and the backlog of 1 holds the one connection
		// until accept.
		ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		try {
			StreamConnection connection = (StreamConnection) connector.connect("127.0.0.1:" + server.getLocalPort());
			connection.open();
			// The connection is already queued by open, so accept returns at once.
			Socket peer = server.accept();
			connection.getOutputStream().write(7);
			assertEquals(7, peer.getInputStream().read());
			peer.getOutputStream().write(9);
			assertEquals(9, connection.getInputStream().read());
			connection.close();
			// Closing the connection shuts its socket, so the peer reads end of stream.
			assertEquals(-1, peer.getInputStream().read());
			peer.close();
		} finally {
			server.close();
		}
	}

	@Test(expected = NetworkException.class)
	public void anAddressWithoutPortIsRefused() throws NetworkException {
		// The address has no ":port" part and is refused.
		connector.connect("127.0.0.1");
	}

	@Test(expected = NetworkException.class)
	public void noServerFailsTheOpen() throws Exception {
		ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
		int port = server.getLocalPort();
		// Closing the server frees the port, so nothing listens when open is tried.
		server.close();
		connector.connect("127.0.0.1:" + port).open();
	}
}
