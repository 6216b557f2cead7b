package com.tcs.xlsa.claro;

import com.solnero.asn1j.runtime.Asn1Boolean;
import com.solnero.asn1j.runtime.Asn1Integer;
import com.solnero.asn1j.runtime.Asn1Type;
import com.tcs.common.util.text.ValueDecoder;
import com.tcs.la.common.registration.RegistrationStatus;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.request.RequestManagerImpl;
import com.tcs.la.common.supl.LocationUtils;
import com.tcs.la.common.supl.RegistrationRequest;
import com.tcs.la.common.supl.ReportRequest;
import com.tcs.la.common.supl.SessionInfo;
import com.tcs.la.common.supl.SuplEndRequest;
import com.tcs.la.common.supl.SuplRequest;
import com.tcs.la.common.supl.TriggeredResponse;
import com.tcs.la.common.supl.TriggeredStartRequest;
import com.tcs.la.common.supl2.AreaEventParams;
import com.tcs.la.common.supl2.AssistanceMethodsSequence;
import com.tcs.la.common.supl2.CircularArea;
import com.tcs.la.common.supl2.FixSeriesSequence;
import com.tcs.la.common.supl2.ResultCodeEnum;
import com.tcs.la.common.supl2.SessionId;
import com.tcs.la.common.supl2.SessionIdList;
import com.tcs.la.common.supl2.SetCapabilities;
import com.tcs.la.common.supl2.SetOs;
import com.tcs.la.common.supl2.SetType;
import com.tcs.la.common.supl2.SoftwareVersion;
import com.tcs.la.common.supl2.StatusCode;
import com.tcs.la.common.trigger.AreaTrigger;
import com.tcs.la.common.trigger.Trigger;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.settings.SettingsAccess;
import com.tcs.xlsa.request.GenericRequestManager;

import java.util.Vector;

/**
 * Builds the SUPL requests of the controller and queues them on the request manager that
 * XLSAController.initialize started, chosen by the same "sms_failback" setting.
 */
public final class RequestFactory {
	/** Seconds a request may take, from connecting to the end of its reply. */
	private static final long REQUEST_TIMEOUT = 30;

	/** Metres: a single locate asking for less accuracy than this is served by the quick locate. */
	private static final float HORIZONTAL_ACCURACY = 100;

	private RequestFactory() {
	}

	/** SUPL END (msgType 2) answering a single locate or a stop; loc and status may be null. */
	public static void sendEndRequest(int lammId, int lammIp, int sessionId,
			LocationFix loc, StatusCode status, byte[] hash) throws RequestException {
		SuplEndRequest req = new SuplEndRequest();
		req.position = (loc == null) ? null : LocationUtils.toAsnLocation(loc);
		req.status = status;
		req.hash = hash;
		queue(req, sessionInfo(lammId, lammIp, sessionId), false);
	}

	/** SUPL TRIGGERED START (msgType 3); the server answers with the trigger parameters. */
	public static void sendTriggeredStartRequest(int lammId, int lammIp, int sessionId, byte[] hash)
			throws RequestException {
		TriggeredStartRequest req = new TriggeredStartRequest();
		req.hash = hash;
		queue(req, sessionInfo(lammId, lammIp, sessionId), true);
	}

	/** SUPL REPORT (msgType 6) of a trigger session; code tells why loc is missing. */
	public static void sendReportRequest(int lammId, int lammIp, int sessionId, LocationFix loc,
			ResultCodeEnum code) throws RequestException {
		ReportRequest req = new ReportRequest();
		req.position = (loc == null) ? null : LocationUtils.toAsnLocation(loc);
		req.result = code;
		queue(req, sessionInfo(lammId, lammIp, sessionId), false);
	}

	/** SET registration (msgType 7) listing the open area and periodic sessions, or none. */
	public static void sendRegistration(Vector sessions) throws RequestException {
		RegistrationRequest req = new RegistrationRequest();
		String phone = getPhoneNumber();
		if (sessions != null) {
			req.sessionList = new SessionIdList(sessions.size());
			for (int i = 0; i < sessions.size(); i++) {
				SessionInfo info = (SessionInfo) sessions.elementAt(i);
				info.setPhoneNumber(phone);
				req.sessionList.elements[i] = new SessionId(info.content);
			}
		}
		req.agentVersion = createAgentVersion();
		req.setType = getDeviceType();
		req.setOs = getOsType();
		req.positionType = new SetCapabilities();
		AssistanceMethodsSequence methods = new AssistanceMethodsSequence();
		methods.agpsSetAssisted = Asn1Boolean.FALSE_VALUE;
		methods.agpsSetBased = Asn1Boolean.FALSE_VALUE;
		methods.autonomousGps = Asn1Boolean.TRUE_VALUE;
		methods.aflt = Asn1Boolean.FALSE_VALUE;
		methods.ecid = Asn1Boolean.FALSE_VALUE;
		methods.eotd = Asn1Boolean.FALSE_VALUE;
		methods.otdoa = Asn1Boolean.FALSE_VALUE;
		req.positionType.posTechnology = methods;
		// The server expects the next registration after the controller's registration limit
		RegistrationStatus registration = Platform.getCommonService();
		if (registration != null) {
			req.timeout = registration.getLimit();
		}
		if (Platform.getCacheService() != null
				&& Platform.getCacheService().getRegistrationId().length() > 0) {
			req.regId = Platform.getCacheService().getRegistrationId();
		}
		// A registration belongs to no server session: only the SET side is filled
		SessionInfo info = new SessionInfo();
		info.setLocalId(0);
		info.setPhoneNumber(phone);
		queue(req, info, true);
	}

	/**
	 * Arms the trigger with the server's parameters: a fix series for a periodic trigger, or an
	 * area event around the first (circular) target area. Times are seconds from now.
	 */
	public static void applyTrigger(TriggeredResponse resp, Trigger trigger) {
		if (resp.triggerInfo == null) {
			return;
		}
		long now = System.currentTimeMillis();
		Asn1Type params = resp.triggerInfo.getElement();
		if (params instanceof FixSeriesSequence) {
			FixSeriesSequence series = (FixSeriesSequence) params;
			trigger.minEvalInterval = series.intervalBetweenFixes.value;
			trigger.endAlerts = (int) series.numberOfFixes.value;
			trigger.endType |= 1;
			if (series.startTime != null) {
				trigger.startTime = now + series.startTime.value * 1000;
			}
		} else if (params instanceof AreaEventParams && trigger instanceof AreaTrigger) {
			AreaEventParams event = (AreaEventParams) params;
			AreaTrigger area = (AreaTrigger) trigger;
			// enteringArea(0) and insideArea(1) report entering (bit 2), outsideArea(2) and
			// leavingArea(3) report leaving (bit 1)
			area.areaEventType = (event.areaEventType.value <= 1) ? 2 : 1;
			// Without repeated reporting the area event is reported once
			area.endAlerts = 1;
			if (event.repeatedReportingParams != null) {
				area.minEvalInterval = event.repeatedReportingParams.minimumIntervalTime.value;
				area.endAlerts = (int) event.repeatedReportingParams.maximumNumberOfReports.value;
			}
			area.endType |= 1;
			if (event.startTime != null) {
				area.startTime = now + event.startTime.value * 1000;
			}
			if (event.stopTime != null) {
				area.endTime = now + event.stopTime.value * 1000;
				area.endType |= 2;
			}
			if (event.geographicTargetAreaList != null
					&& event.geographicTargetAreaList.getLength() > 0
					&& event.geographicTargetAreaList.shapes[0].getElement() instanceof CircularArea) {
				CircularArea circle =
						(CircularArea) event.geographicTargetAreaList.shapes[0].getElement();
				double lat = LocationUtils.toLatitude(circle.coordinate.latitude.value);
				// latitudeSign 1 is south
				area.lat = (circle.coordinate.latitudeSign.value == 1) ? -lat : lat;
				area.lon = LocationUtils.toLongitude(circle.coordinate.longitude.value);
				area.radius = circle.radius.value;
			}
		}
	}

	/**
	 * Status sent with a single-locate answer: none for a fresh fix (source 0); 201 when the
	 * device is still and a cached fix is reused (source 8); 202 when locating timed out (1);
	 * 250 for any other failure of the location source.
	 */
	public static StatusCode createEndStatus(int locationSource) {
		switch (locationSource) {
		case 0:
			return null;
		case 8:
			return StatusCode.ofCode201();
		case 1:
			return StatusCode.ofCode202();
		default:
			return StatusCode.ofCode250();
		}
	}

	/** The agent's version "major.minor.servind.build"; null when it can't be read. */
	public static SoftwareVersion createAgentVersion() {
		try {
			String[] parts = Platform.getAnalytics().getVersion().split("\\.");
			long[] numbers = new long[4];
			for (int i = 0; i < parts.length && i < 4; i++) {
				numbers[i] = Long.parseLong(parts[i].replaceAll("\\D.*", ""));
			}
			SoftwareVersion version = new SoftwareVersion();
			version.major = new Asn1Integer(numbers[0]);
			version.minor = new Asn1Integer(numbers[1]);
			version.servind = new Asn1Integer(numbers[2]);
			version.build = new Asn1Integer(numbers[3]);
			return version;
		} catch (Exception e) {
			return null;
		}
	}

	public static float getHorizontalAccuracy() {
		return HORIZONTAL_ACCURACY;
	}

	/** Device model, with characters that a SET type can't hold replaced by '_'. */
	public static SetType getDeviceType() {
		String model = Platform.getStorage().getDeviceModel();
		if (model == null || model.length() == 0) {
			model = "unknown";
		}
		model = model.replaceAll("[^-#%./0-9:?@A-Z_a-z~]", "_");
		return new SetType(model.length() > 64 ? model.substring(0, 64) : model);
	}

	public static SetOs getOsType() {
		return SetOs.fromValue(Platform.getStorage().getPlatformType());
	}

	private static String getPhoneNumber() {
		String phone = Platform.getStorage().getPhoneNumber();
		// The number travels as BCD digits, so a leading '+' and separators are dropped
		return (phone == null) ? "" : phone.replaceAll("\\D", "");
	}

	/** The server address: the "lamm_ip" configuration, overridden by the property at log level 3. */
	private static String getUrl() {
		SettingsAccess settings = Platform.getDeviceService();
		String lamm = ValueDecoder.decode(settings.getConfiguration("lamm_ip", null));
		if ("3".equals(settings.getProperty("LOG_LEVEL", "3"))) {
			lamm = settings.getProperty("lamm_ip", lamm);
		}
		return "socket://" + lamm;
	}

	private static SessionInfo sessionInfo(int lammId, int lammIp, int sessionId) {
		SessionInfo info = new SessionInfo();
		info.setLammId(lammId);
		info.setLammIp(lammIp);
		info.setLocalId(sessionId);
		info.setPhoneNumber(getPhoneNumber());
		return info;
	}

	private static void queue(SuplRequest req, SessionInfo info, boolean responseExpected)
			throws RequestException {
		req.sessionInfo = info;
		req.setUrl(getUrl());
		req.setTimeout(REQUEST_TIMEOUT);
		req.setResponseExpected(responseExpected);
		if (Platform.getDeviceService().getConfiguration("sms_failback", "false")
				.equalsIgnoreCase("false")) {
			RequestManagerImpl.getInstance().addRequest(req);
		} else {
			GenericRequestManager.getInstance().addRequest(req);
		}
	}
}
