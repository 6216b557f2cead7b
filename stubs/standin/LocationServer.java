package standin;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1OctetString;
import com.solnero.asn1j.runtime.Asn1PerDecodeBuffer;
import com.solnero.asn1j.runtime.Asn1PerEncodeBuffer;
import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.la.common.supl2.AgentInfo;
import com.tcs.la.common.supl2.AgentMessage;
import com.tcs.la.common.supl2.AreaEventParams;
import com.tcs.la.common.supl2.AreaEventTypeEnum;
import com.tcs.la.common.supl2.AreaShapeChoice;
import com.tcs.la.common.supl2.AreaShapeList;
import com.tcs.la.common.supl2.CircularArea;
import com.tcs.la.common.supl2.ExtensibleBinaryEnum;
import com.tcs.la.common.supl2.FiveValueEnum;
import com.tcs.la.common.supl2.FixSeriesSequence;
import com.tcs.la.common.supl2.GeoPoint;
import com.tcs.la.common.supl2.IpAddressChoice;
import com.tcs.la.common.supl2.LatitudeSignEnum;
import com.tcs.la.common.supl2.LocationNotification;
import com.tcs.la.common.supl2.LocationQuality;
import com.tcs.la.common.supl2.LocationResult;
import com.tcs.la.common.supl2.PositionEstimate;
import com.tcs.la.common.supl2.ReportDataListExt;
import com.tcs.la.common.supl2.ReportingCriteria;
import com.tcs.la.common.supl2.ReportingParamsChoice;
import com.tcs.la.common.supl2.SessionIdPair;
import com.tcs.la.common.supl2.SetHost;
import com.tcs.la.common.supl2.SetRegistrationResponse;
import com.tcs.la.common.supl2.SetResult;
import com.tcs.la.common.supl2.SeventeenValueEnum;
import com.tcs.la.common.supl2.SlpSessionId;
import com.tcs.la.common.supl2.SoftwareVersion;
import com.tcs.la.common.supl2.StatusCode;
import com.tcs.la.common.supl2.StatusCodeExt;
import com.tcs.la.common.supl2.SuplInit;
import com.tcs.la.common.supl2.SuplMessage;
import com.tcs.la.common.supl2.TimedLocation;
import com.tcs.la.common.supl2.TriggerConfigExt;
import com.tcs.la.common.supl2.TriggerParamsExt;
import com.tcs.la.common.supl2.VersionExt;
import com.tcs.la.common.supl2.VersionNumbers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the SUPL location server (SLP) that the agent reaches at the "lamm_ip" setting
 * ("127.0.0.1:port"), which can't be had here. It listens on that loopback port, reads one frame
 * per connection (a 2-byte length, then the unaligned-PER AgentMessage), records it and answers
 * as the server does: a registration gets its status, a triggered start gets the periodic or
 * circular-area parameters it was told, a report is kept (no reply) or ended with SUPL END, and
 * a SUPL END from the device is taken. It also makes the Base64 push bodies (SUPL INIT, SUPL
 * TRIGGERED STOP) that are delivered by SMS, and checks the hash the device echoes: HMAC-SHA1
 * over the push frame, keyed with the "lamm_ip" value, cut to 64 bits.
 */
public class LocationServer implements Runnable {

	/** One frame received from the device. */
	public static class Received {
		/** Element name of the message, e.g. "msSUPLEND". */
		public String kind;
		public int lammId;
		public int localId;
		/** The echoed push hash, or null. */
		public byte[] hash;
		/** Status or result code, -1 when absent. */
		public int status = -1;
		/** Position in degrees, NaN when absent. */
		public double lat = Double.NaN;
		public double lon = Double.NaN;
		public Asn1Type body;
	}

	private final String key;
	private final InetAddress host;
	private final byte[] address;
	private ServerSocket server;
	private final List<Received> received = new ArrayList<Received>();
	private Thread thread;

	private StatusCode registrationStatus = StatusCode.ofSuccess();
	private ReportingParamsChoice triggerParams = null;
	private boolean endReports = false;
	private SoftwareVersion agentVersion = null;

	/** Listens on the port of the given "lamm_ip" value (host:port), which is also the hash key. */
	public LocationServer(String lammIp) throws IOException {
		int colon = lammIp.lastIndexOf(':');
		host = InetAddress.getByName(lammIp.substring(0, colon));
		if (!host.isLoopbackAddress()) {
			throw new IOException("not a loopback address: " + lammIp);
		}
		address = host.getAddress();
		server = new ServerSocket(Integer.parseInt(lammIp.substring(colon + 1)), 5, host);
		// Port 0 takes a free port: the key names the port taken
		key = lammIp.substring(0, colon) + ":" + server.getLocalPort();
	}

	/** The "lamm_ip" value that points the device at this server. */
	public String getLammIp() {
		return key;
	}

	/** Listens, again at the same address after stop(). */
	public void start() throws IOException {
		if (thread != null && thread.isAlive()) {
			return;
		}
		if (server.isClosed()) {
			server = new ServerSocket(server.getLocalPort(), 5, host);
		}
		thread = new Thread(this, "LocationServer");
		thread.start();
	}

	/** Goes away from its address: connections are refused until start(). */
	public void stop() throws IOException {
		server.close();
		try {
			if (thread != null) {
				thread.join();
			}
		} catch (InterruptedException e) {
		}
	}

	/** Status of the next registration responses (success by default). */
	public synchronized void setRegistrationStatus(StatusCode status) {
		registrationStatus = status;
	}

	/** Triggered starts are answered with a fix series. */
	public synchronized void setPeriodic(int numberOfFixes, int intervalSeconds) {
		FixSeriesSequence series = new FixSeriesSequence();
		series.numberOfFixes = new Asn1Integer(numberOfFixes);
		series.intervalBetweenFixes = new Asn1Integer(intervalSeconds);
		triggerParams = new ReportingParamsChoice();
		triggerParams.setElement(1, series);
	}

	/** Triggered starts are answered with an area event around a circle (event type 0..3). */
	public synchronized void setArea(int eventType, double lat, double lon, int radius,
			int minIntervalSeconds, int maxReports) {
		GeoPoint point = new GeoPoint();
		point.latitudeSign = (lat < 0) ? LatitudeSignEnum.getSouth() : LatitudeSignEnum.getNorth();
		point.latitude = new Asn1Integer(Math.min(8388607, (long) (Math.abs(lat) / 90 * 8388608)));
		point.longitude = new Asn1Integer(Math.min(8388607, (long) (lon / 360 * 16777216)));
		CircularArea circle = new CircularArea();
		circle.coordinate = point;
		circle.radius = new Asn1Integer(radius);
		AreaShapeChoice shape = new AreaShapeChoice();
		shape.setElement(1, circle);
		AreaEventParams area = new AreaEventParams();
		area.areaEventType = AreaEventTypeEnum.valueOf(eventType);
		area.locationEstimate = Asn1Boolean.TRUE_VALUE;
		area.repeatedReportingParams = new ReportingCriteria();
		area.repeatedReportingParams.minimumIntervalTime = new Asn1Integer(minIntervalSeconds);
		area.repeatedReportingParams.maximumNumberOfReports = new Asn1Integer(maxReports);
		area.geographicTargetAreaList = new AreaShapeList();
		area.geographicTargetAreaList.shapes = new AreaShapeChoice[] { shape };
		triggerParams = new ReportingParamsChoice();
		triggerParams.setElement(2, area);
	}

	/** SUPL INITs carry this agent version "a.b.c.d" (null: none), the one the server offers. */
	public synchronized void setAgentVersion(String version) {
		agentVersion = null;
		if (version != null) {
			String[] parts = version.split("\\.");
			agentVersion = new SoftwareVersion();
			agentVersion.major = new Asn1Integer(Long.parseLong(parts[0]));
			agentVersion.minor = new Asn1Integer(Long.parseLong(parts[1]));
			agentVersion.servind = new Asn1Integer(Long.parseLong(parts[2]));
			agentVersion.build = new Asn1Integer(Long.parseLong(parts[3]));
		}
	}

	/** When true, reports are answered with SUPL END, which ends the device's session. */
	public synchronized void setEndReports(boolean end) {
		endReports = end;
	}

	public synchronized List<Received> getReceived() {
		return new ArrayList<Received>(received);
	}

	/** Waits for the next frame of this kind not yet taken by await, or returns null. */
	public synchronized Received await(String kind, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		for (;;) {
			for (int i = 0; i < received.size(); i++) {
				if (received.get(i).kind.equals(kind)) {
					return received.remove(i);
				}
			}
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				return null;
			}
			wait(left);
		}
	}

	/**
	 * Push body of a SUPL INIT: triggerType -1 for a single locate, 0 periodic, 1 area;
	 * notificationType 0..4; horizontalAccuracy the qop code (0..127), or -1 for no qop;
	 * maxLocationAge in seconds, or -1 for none.
	 */
	public synchronized String suplInit(int lammId, int triggerType, int notificationType,
			int horizontalAccuracy, int maxLocationAge) throws Exception {
		SuplInit init = new SuplInit();
		init.posMethod = SeventeenValueEnum.fourInstance();
		init.notification = new LocationNotification();
		init.notification.notificationType = FiveValueEnum.forValue(notificationType);
		if (horizontalAccuracy >= 0) {
			init.qoP = new LocationQuality();
			init.qoP.horizontalAccuracy = new Asn1Integer(horizontalAccuracy);
			if (maxLocationAge >= 0) {
				init.qoP.maxLocationAge = new Asn1Integer(maxLocationAge);
			}
		}
		if (agentVersion != null) {
			init.tcsVer21Extension = new AgentInfo();
			init.tcsVer21Extension.agentVersion = agentVersion;
		}
		if (triggerType >= 0) {
			init.ver2Extension = new TriggerConfigExt();
			init.ver2Extension.triggerType = ExtensibleBinaryEnum.valueOf(triggerType);
		}
		return Base64.getEncoder().encodeToString(frame(serverSession(lammId), 1, init));
	}

	/** Push body of a SUPL TRIGGERED STOP of the session; status may be null. */
	public String triggeredStop(int lammId, StatusCode status) throws Exception {
		StatusCodeExt stop = new StatusCodeExt();
		stop.statusCode = status;
		return Base64.getEncoder().encodeToString(frame(serverSession(lammId), 5, stop));
	}

	/** True when hash is the one the device must echo for this push body. */
	public boolean checkHash(String push, byte[] hash) throws Exception {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA1"));
		byte[] expected = Arrays.copyOf(mac.doFinal(Base64.getDecoder().decode(push)), 8);
		return hash != null && Arrays.equals(expected, hash);
	}

	@Override
	public void run() {
		while (!server.isClosed()) {
			try (Socket socket = server.accept()) {
				serve(socket);
			} catch (Exception e) {
				if (!server.isClosed()) {
					System.err.println("LocationServer: " + e);
				}
			}
		}
	}

	private void serve(Socket socket) throws Exception {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		int length = in.readUnsignedShort();
		byte[] buf = new byte[length];
		buf[0] = (byte) (length >> 8);
		buf[1] = (byte) length;
		in.readFully(buf, 2, length - 2);
		AgentMessage msg = new AgentMessage();
		msg.decode(new Asn1PerDecodeBuffer(buf, false));
		byte[] reply = null;
		synchronized (this) {
			Received r = record(msg);
			if (r.kind.equals("msSETREGISTRATIONREQUEST")) {
				SetRegistrationResponse resp = new SetRegistrationResponse();
				resp.statusCode = registrationStatus;
				reply = frame(msg.sessionId, 8, resp);
			} else if (r.kind.equals("msSUPLTRIGGEREDSTART") && triggerParams != null) {
				TriggerParamsExt resp = new TriggerParamsExt();
				resp.triggerParams = triggerParams;
				reply = frame(msg.sessionId, 4, resp);
			} else if (r.kind.equals("msSUPLREPORT") && endReports) {
				reply = frame(msg.sessionId, 2, new SetResult());
			}
			received.add(r);
			notifyAll();
		}
		// Without a reply the connection is closed at once, so the device doesn't wait
		if (reply != null) {
			OutputStream out = socket.getOutputStream();
			out.write(reply);
			out.flush();
		}
	}

	private static Received record(AgentMessage msg) {
		Received r = new Received();
		r.kind = msg.message.getElemName();
		r.body = msg.message.getElement();
		if (msg.sessionId.slpSessionId != null) {
			byte[] id = msg.sessionId.slpSessionId.sessionId.value;
			r.lammId = ((id[0] & 0xff) << 24) | ((id[1] & 0xff) << 16) | ((id[2] & 0xff) << 8)
					| (id[3] & 0xff);
		}
		if (msg.sessionId.setSessionId != null) {
			r.localId = (int) msg.sessionId.setSessionId.sessionId.value;
		}
		TimedLocation position = null;
		if (r.body instanceof SetResult) {
			SetResult end = (SetResult) r.body;
			position = end.position;
			r.status = (end.statusCode == null) ? -1 : end.statusCode.value;
			r.hash = (end.versionInfo == null) ? null : end.versionInfo.value;
		} else if (r.body instanceof VersionExt) {
			VersionExt start = (VersionExt) r.body;
			r.hash = (start.version == null) ? null : start.version.value;
		} else if (r.body instanceof ReportDataListExt) {
			LocationResult result = ((ReportDataListExt) r.body).reportDataList.results[0];
			position = (result.position == null) ? null : result.position.position;
			r.status = (result.resultCode == null) ? -1 : result.resultCode.value;
		}
		if (position != null) {
			PositionEstimate estimate = position.positionEstimate;
			r.lat = estimate.latitude.value * 90.0 / 8388608 * (estimate.latitudeSign.value == 1 ? -1 : 1);
			r.lon = estimate.longitude.value * 360.0 / 16777216;
		}
		return r;
	}

	private SessionIdPair serverSession(int lammId) {
		SessionIdPair pair = new SessionIdPair();
		pair.slpSessionId = new SlpSessionId();
		pair.slpSessionId.sessionId = new Asn1OctetString(new byte[] { (byte) (lammId >> 24),
				(byte) (lammId >> 16), (byte) (lammId >> 8), (byte) lammId });
		pair.slpSessionId.slpId = new SetHost((byte) 1,
				new IpAddressChoice((byte) 1, new Asn1OctetString(address)));
		return pair;
	}

	/** Encodes a ULP frame with version 1.0.0; the length field counts the whole frame. */
	private static byte[] frame(SessionIdPair session, int choice, Asn1Type body) throws Exception {
		AgentMessage msg = new AgentMessage();
		msg.version = new VersionNumbers();
		msg.version.majorVersion = new Asn1Integer(1);
		msg.version.minorVersion = new Asn1Integer(0);
		msg.version.serviceIndicator = new Asn1Integer(0);
		msg.sessionId = session;
		msg.message = new SuplMessage((byte) choice, body);
		msg.length = new Asn1Integer(0);
		Asn1PerEncodeBuffer buf = new Asn1PerEncodeBuffer(false);
		msg.encode(buf);
		msg.length = new Asn1Integer(buf.getMsgByteCnt());
		buf = new Asn1PerEncodeBuffer(false);
		msg.encode(buf);
		return Arrays.copyOf(buf.getBuffer(), buf.getMsgByteCnt());
	}

	/**
	 * Runs the server on the "lamm_ip" value given (e.g. 127.0.0.1:7275), or else the one of the
	 * configuration on the class path, prints a single-locate push body for session 1 to deliver
	 * by SMS, and prints each frame it receives.
	 */
	public static void main(String[] args) throws Exception {
		String lammIp = (args.length > 0) ? args[0] : null;
		if (lammIp == null) {
			Properties config = new Properties();
			config.loadFromXML(LocationServer.class.getResourceAsStream("/res/raw/configuration.xml"));
			lammIp = config.getProperty("lamm_ip");
		}
		LocationServer server = new LocationServer(lammIp);
		System.out.println("Listening at " + server.getLammIp());
		server.start();
		System.out.println("SUPL INIT push: " + server.suplInit(1, -1, 0, -1, -1));
		for (;;) {
			synchronized (server) {
				server.wait();
				for (Received r : server.getReceived()) {
					System.out.println(r.kind + " lammId=" + r.lammId + " status=" + r.status
							+ " lat=" + r.lat + " lon=" + r.lon);
				}
				server.received.clear();
			}
		}
	}
}
