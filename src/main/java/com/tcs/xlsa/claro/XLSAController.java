/*
 * Runs a location agent's control loop on one worker thread, driven by push requests, location
 * callbacks, request results, timers and consent replies. Each listener callback wraps its event
 * in an Envelope on eventQueue, and run() dequeues and dispatches them one at a time, so all state
 * changes happen on that thread. Push requests wait in pendingRequests and are taken one per pass
 * only while state is 1 and the device is registered. Handling one sends a request, shows a prompt
 * or asks for a fix and moves state away from 1. Each completion calls resetToIdle, which posts
 * event 6 to start the next pass. Sessions live in a TriggerRegistry that is saved after each
 * change.
 */
package com.tcs.xlsa.claro;

import com.tcs.common.util.text.StringUtil;
import com.tcs.common.util.text.ValueDecoder;
import com.tcs.la.common.supl.LocationUtils;
import com.tcs.la.common.supl.MessageKey;
import com.tcs.la.common.supl.PushMessage;
import com.tcs.la.common.supl.RegistrationRequest;
import com.tcs.la.common.supl.RegistrationResponse;
import com.tcs.la.common.supl.ReportRequest;
import com.tcs.la.common.supl.SessionInfo;
import com.tcs.la.common.supl.SuplEndRequest;
import com.tcs.la.common.supl.SuplEndResponse;
import com.tcs.la.common.supl.SuplInit;
import com.tcs.la.common.supl.TriggeredResponse;
import com.tcs.la.common.supl.TriggeredStartRequest;
import com.tcs.la.common.supl2.ExtensibleBinaryEnum;
import com.tcs.la.common.supl2.FiveValueEnum;
import com.tcs.la.common.supl2.ResultCodeEnum;
import com.tcs.la.common.supl2.SoftwareVersion;
import com.tcs.la.common.supl2.StatusCode;
import com.tcs.la.common.registration.RegistrationStatus;
import com.tcs.la.common.request.Request;
import com.tcs.la.common.request.RequestException;
import com.tcs.la.common.request.RequestListener;
import com.tcs.la.common.request.RequestManager;
import com.tcs.la.common.request.RequestManagerImpl;
import com.tcs.la.common.request.Response;
import com.tcs.la.common.session.AreaSession;
import com.tcs.la.common.session.BaseSession;
import com.tcs.la.common.session.DefaultSession;
import com.tcs.la.common.session.PeriodicSession;
import com.tcs.la.common.trigger2.LocationInfo;
import com.tcs.la.common.trigger2.TriggerEntry;
import com.tcs.la.common.trigger2.TriggerEnvelope;
import com.tcs.la.common.trigger2.TriggerRegistry;
import com.tcs.la.common.trigger2.TriggerStore;
import com.tcs.la.common.trigger.LLAreaTrigger;
import com.tcs.la.common.trigger.LLAreaTriggerAdapter;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.activity.ActivityRecognitionManager;
import com.tcs.la.platform.location.BaseLocationManager;
import com.tcs.la.platform.location.LocationCriteria;
import com.tcs.la.platform.location.LocationException;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.location.LocationRequestListener;
import com.tcs.la.platform.location.LocationProvider;
import com.tcs.la.platform.location.LocationUpdateListener;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.network.NetworkInfo;
import com.tcs.la.platform.push.PushException;
import com.tcs.la.platform.push.PushListener;
import com.tcs.la.platform.push.PushManager;
import com.tcs.la.platform.settings.SettingsAccess;
import com.tcs.la.platform.settings.SettingsException;
import com.tcs.la.platform.system.SystemManager;
import com.tcs.la.platform.timer.TimerEvent;
import com.tcs.la.platform.timer.TimerListener;
import com.tcs.la.platform.timer.TimerManager;
import com.tcs.la.ui.controller.ConsentListener;
import com.tcs.la.ui.controller.ConsentResult;
import com.tcs.la.ui.controller.UiController;
import com.tcs.la.ui.controller.UiControllerFactory;
import com.tcs.xlsa.request.GenericRequestManager;

import java.util.Vector;

public class XLSAController implements RequestListener, LocationRequestListener, LocationUpdateListener, PushListener, TimerListener, ConsentListener, Runnable {

	/**
	 * Registry of location sessions, loaded in initialize() and saved after every add or remove so
	 * they outlive a restart.
	 */
	private TriggerRegistry sessions = null;
	/**
	 * Queue of Envelopes filled by the callbacks and by postMessage and drained only by run(),
	 * which keeps all event handling on the worker thread.
	 */
	private DefaultSession eventQueue = null;
	/**
	 * Incoming PushMessages waiting for the controller to reach state 1; processPendingRequests
	 * takes one per pass.
	 */
	private DefaultSession pendingRequests = null;
	private RequestManager requestManager = null;
	/**
	 * Static and read from LOG_LEVEL in initialize(); the value 3 lets the lamm_ip property
	 * override the configured address and swaps in defaultRetryDelays.
	 */
	private static int logLevel = 0;
	private Logger logger = null;
	private SettingsAccess settings = null;
	private LocationProvider locationManager = null;
	private SystemManager telephony = null;
	private PushManager pushClient = null;
	private RegistrationStatus registrationManager = null;
	private UiController uiController = null;
	private TimerManager timerService = null;
	// 1 idle, 2 consent, 3 triggered start, 4 locating, 5 position report, 6 waiting for confirmation
	private int state = 1;
	private String deviceId = "";
	/**
	 * Last fix used for reports and for reusing a location; it stays null until a fix arrives or
	 * the six-hour fallback returns one.
	 */
	private LocationFix cachedLocation = null;
	/**
	 * 0 when cachedLocation came from a fresh fix, 8 for the "no new fix" fallback, otherwise a
	 * status code from onStatusChanged; sendProcessedReport turns it into the end status.
	 */
	private int locationSource = 0;
	/**
	 * Reports produced by location evaluation, in FIFO order; sendProcessedReport sends the oldest
	 * one per idle pass.
	 */
	private final Vector pendingReports = new Vector();
	private long lastStateChangeTime = 0;
	private boolean appUpdateAvailable = false;
	private long lastActiveTime = 0; // time of the last active location update
	private long lastAppUpdateTime = 0;
	private Thread workerThread = null;
	private boolean running = true;
	/**
	 * Registration retry delays in seconds, used in place of the configured list when logLevel is
	 * 3.
	 */
	private static final int[] defaultRetryDelays = {60, 120, 180, 240, 300, 360, 420};
	/**
	 * Starts at 0, so the first area-trigger check in shouldUseFastFix finds far more than
	 * fastFixTimeoutMillis elapsed.
	 */
	private long lastFastFixTime;
	private long fastFixTimeoutMillis = 600000; // 10 min

	public XLSAController() {
		// Goes through setState so that lastStateChangeTime is set from the start and isIdle() has
		// a reference time.
		setState(1);
	}

	/**
	 * Cancels every timer id the controller schedules except 5, removes the location provider, and
	 * detaches from each service so no callback can enqueue after the loop ends; run() calls this
	 * from its finally block.
	 */
	public void shutdown() {
		cancelGpsTimer();
		cancelVoiceCallTimer();
		cancelRegistrationTimer();
		cancelStartupTimer();
		stopLocation();
		if (requestManager != null) {
			requestManager.setListener(null);
			requestManager.stop();
		}

		if (pushClient != null) {
			pushClient.stop();
			pushClient.removeListener(this);
		}

		if (uiController != null) {
			uiController.removeListener(this);
		}

		if (timerService != null) {
			timerService.removeListener(this);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.tcs.la.platform.location.LocationUpdateListener#onLocation(com.tcs.la.platform.location.LocationFix)
	 */
	@Override
	public void onLocation(LocationFix location) {
		// Passive fixes are used only outside state 4. During state 4 the active request reports
		// through onLocationChanged instead.
		if (state != 4) {
			LocationRecord rec = new LocationRecord();
			rec.source = 0;
			rec.location = location;

			if (logger != null) {
				logger.write("XLSAController", 3,
						location.describe());
			}

			// Accepts the passive fix only when at least 5 milliseconds have passed since
			// lastActiveTime. The event is then handled only if state is 4 by the time
			// dispatchEvent reaches it.
			if (lastActiveTime + 5 <= System.currentTimeMillis()) {
				logger.write("XLSAController", 3,
						"will accept the passive location data");
				postMessage(2, rec, null);
			}

		}

	}

	@Override
	public void onLocationChanged(LocationFix location) {
		LocationRecord rec = new LocationRecord();
		rec.source = 0;
		rec.location = location;

		if (logger != null) {
			logger.write("XLSAController", 3, location.describe());
		}

		// Marks the time of this active update so onLocation can compare passive fixes against it.
		lastActiveTime = System.currentTimeMillis();
		postMessage(2, rec, null);
	}

	@Override
	public void onStatusChanged(int status) {

		// A failure carries no fix. The status becomes the source, so handleLocationUpdate keeps
		// the old cachedLocation, or tries the six-hour fallback when the status is 8.
		LocationRecord rec = new LocationRecord();
		rec.source = status;

		if (logger != null) {
			logger.write("XLSAController", 3,
					"Location Failure error: " + Integer.toString(status));
		}

		postMessage(2, rec, null);
	}

	/**
	 * Runs only on the worker thread. Types: 1 new push request, 2 location result, 3 request
	 * finished, 4 consent reply, 5 timer fired, 6 resume processing.
	 */
	protected void dispatchEvent(Envelope env) {
		switch (env.getType()) {

			case 1: {
				logger.write("XLSAController", 3,
						"AppEvent: NEW SUPL Request");
				PushMessage req = (PushMessage) env.getPayload();
				if (req != null) {
					// The request is queued first and handled only when processPendingRequests
					// finds state 1. In any other state it waits until a later resetToIdle posts
					// event 6.
					pendingRequests.enqueue(req);
					if (state == 1) {
						logger.write("XLSAController", 3,
								"Stop location Timer");
						cancelGpsTimer();
					}

					// An evaluation-only fix in progress, with no single locate waiting, is
					// abandoned so the new request is handled now. Exceptions from the cancel are
					// ignored because the state is reset anyway.
					if (state == 4 && sessions.getSingleLocateCount() == 0) {
						try {
							locationManager.cancel("default");
						} catch (IllegalArgumentException e) {
						} catch (LocationException e) {
						}

						setState(1);
					}

					processPendingRequests();
				}
			}
			break;

			case 2:
				logger.write("XLSAController", 3,
						"AppEvent: LOCATION_COMPLETED");

				// Results that arrive after the controller has left state 4 are dropped.
				if (state == 4) {
					LocationRecord rec = (LocationRecord) env.getPayload();
					handleLocationUpdate(rec.location, rec.source);
				}

				break;

			case 3:
				logger.write("XLSAController", 3,
						"AppEvent: REQUEST COMPLETED");
				RequestRecord rec = (RequestRecord) env.getPayload();

				// The handler is chosen by the class of the original request. Report requests are
				// expected to get a SuplEndResponse back; a null response means onError reported a
				// failure.
				if (rec.request instanceof TriggeredStartRequest) {
					handleTriggeredStartResponse((TriggeredStartRequest) rec.request,
							rec.response, rec.status);
				} else if (rec.request instanceof SuplEndRequest) {
					handleEndResponse((SuplEndRequest) rec.request,
							(SuplEndResponse) rec.response, rec.status);
				} else if (rec.request instanceof ReportRequest) {
					handleReportResponse((ReportRequest) rec.request,
							(SuplEndResponse) rec.response, rec.status);
				} else if (rec.request instanceof RegistrationRequest) {
					handleRegistrationResult((RegistrationRequest) rec.request,
							(RegistrationResponse) rec.response, rec.status);
				}

				break;

			case 4: {
				ConsentResult result = (ConsentResult) env.getPayload();
				int code = result.getResult();
				logger.write("XLSAController", 3,
						"AppEvent: UI RespCode = " + code);
				handleUiEvent(env);
			}
			break;

			case 5: {
				int timerId = ((Integer) env.getPayload()).intValue();
				logger.write("XLSAController", 3,
						"AppEvent: TIMER_COMPLETED " + timerId);
				// Timers that fire while a request or fix is in progress are discarded. Each
				// schedule call sets a new one later.
				if (state == 1) { // process timer only in IDLE state

					// Ids: 1 voice-call wait, 2 next trigger evaluation, 3 registration retry, 4
					// startup delay, 5 registration-id poll.
					if (timerId == 1) {
						// voice call timer
						resetToIdle();
					} else if (timerId == 2) {
						// GPS timer
						if (reuseCachedLocation()) {
							logger.write("XLSAController", 3,
									"Reused existing location");
							resetToIdle();
						} else {
							requestLocationFix();
						}
					} else if (timerId == 3) {
						//retry registration
						uploadSessions();
					} else if (timerId == 4) {
						// startup timer
						uploadSessions();
					} else if (timerId == 5) {
						//check for reg_id every 30 sec
						logger.write("XLSAController", 3,
								"TIMER_CHECK_UMPS_KEY Timer hit");
						uploadSessions();
					}
				}

			}

			break;

			case 6:
				logger.write("XLSAController", 3,
						"AppEvent: START_PROCESSING");
				if (state == 1) {
					processPendingRequests();
				}

				break;

			default:
				logger.write("XLSAController", 3,
						"AppEvent: " + env.getType());
				break;
		}
	}

	/**
	 * Returns true when a reply was sent or a prompt or location flow started; false tells
	 * processPendingRequests to reset to idle. msgType 5 is a server cancellation. Every other
	 * type becomes a new session, replacing any session with the same lamm id.
	 */
	protected boolean handleIncomingMessage(PushMessage req) {
		boolean result = false;

		if (req.msgType == 5) {
			// cancellation of a session by the server
			BaseSession session = sessions.findByLammId(null,
					req.sessionInfo.getLammId());
			// A known triggered session (TriggerEnvelope or TriggerStore) is answered with its own
			// session id and dropped. An unknown or single-locate id gets session id 0 and status
			// code 12.
			try {
				if (session != null
						&& (session instanceof TriggerEnvelope || session instanceof TriggerStore)) {
					RequestFactory.sendEndRequest(
							req.sessionInfo.getLammId(), req.sessionInfo.getLammIp(),
							session.sessionId, null, null, req.hash);
					sessions.removeSession(session);
					setState(5);
				} else {
					RequestFactory.sendEndRequest(
							req.sessionInfo.getLammId(), req.sessionInfo.getLammIp(),
							0, null, StatusCode.ofCode12(), req.hash);
					setState(5);
				}
			} catch (RequestException e) {
				logger.write("XLSAController", 1,
						"Unable to send position report for cancellation");
				// Returns before saving, so the registry is written only when the end request was
				// sent.
				return false;
			}

			try {
				sessions.saveSessions();
			} catch (SettingsException ex) {
				logger.write("XLSAController", 1,
						"Error saving sessions: " + ex.getMessage());
			}

			result = true;
		} else {
			checkVersionMismatch(req);

			// A repeated lamm id replaces the earlier session instead of adding a duplicate.
			BaseSession current = sessions.findByLammId(null,
					req.sessionInfo.getLammId());
			if (current != null) {
				sessions.removeSession(current);
			}

			// createSession throws IllegalArgumentException for anything other than msgType 1, and
			// nothing in this class catches it on the way back to run().
			BaseSession session = createSession(req);
			int status = sessions.addSession(session);

			// -2 and -3: the session could not be added
			if (status == -2
					|| status == -3) {
				result = false;

				try {
					// The session was never stored, so session id 0 is used with status code 100.
					// If sending fails, the method returns false.
					RequestFactory
							.sendEndRequest(req.sessionInfo.getLammId(),
							req.sessionInfo.getLammIp(), 0, null,
							StatusCode.ofCode100(), req.hash);
					setState(5);
					result = true;
				} catch (RequestException e) {
				}
			} else {
				LocationInfo info = (LocationInfo) session.info;

				// privAuth 0 rejects with code 11, 1 proceeds silently, 2 shows a notification and
				// proceeds, and any other value asks the user and waits in state 2 for onConsent.
				if (info.privAuth == 0) {
					try {
						RequestFactory.sendEndRequest(info.lammId,
								info.lammIp, session.sessionId, null,
								StatusCode.ofCode11(), info.hash);
						setState(5);
						return true;
					} catch (RequestException e) {
						// Not sent: the session to reject is dropped, and the caller resets to idle.
						sessions.removeSession(session);
						return false;
					}
				} else if (info.privAuth == 1) {
					// Code 0 stands for an accepted consent, so these cases go straight into the
					// same path a user approval takes.
					handleConsentResult(info.lammId, 0);
				} else if (info.privAuth == 2) {
					uiController.showNotification();
					handleConsentResult(info.lammId, 0);
				} else {
					uiController.showConsent(info.lammId);
					setState(2);
				}

				result = true;
			}
		}

		return result;
	}

	/**
	 * Applies a consent decision to the session with this lamm id. A single locate is answered
	 * from a cached fix when one meets its QoP, a triggered session starts its triggered-start
	 * exchange, and a refusal ends the session with code 11. Every other path, including a
	 * swallowed RequestException, falls through to resetToIdle.
	 */
	protected void handleConsentResult(int lammId, int code) {
		try {
			BaseSession session = sessions.findByLammId(null, lammId);
			if (session == null) {
				logger.write("XLSAController", 2,
						"NULL Current Session");
				resetToIdle();
				return;
			}

			LocationInfo info = (LocationInfo) session.info;
			boolean success = false;

			// Code 0 always accepts. Code 2 accepts only when privAuth is 3, the value
			// createSession sets for notifType two; any other code is a refusal.
			if (code == 0) {
				success = true;
			} else if (code == 2
					&& session.info.privAuth == 3) {
				success = true;
			}

			if (!success) {
				RequestFactory.sendEndRequest(info.lammId, info.lammIp,
						session.sessionId, null, StatusCode.ofCode11(), info.hash);
				sessions.removeSession(session);
				setState(5);
				return;
			}

			if (session instanceof TriggerEntry) {
				// -1 is passed when the session has no QoP, so the provider applies no accuracy or
				// age limit.
				float qop_horiz = -1;
				int qop_max_age = -1;
				try {
					if (info.qop != null) {
						qop_max_age = info.qop.getMaxAge();
						qop_horiz = info.qop.getHorizontalAccuracy();
					}

					LocationFix fix = locationManager.getLocation("default",
							qop_horiz, qop_max_age);
					// If there is no usable cached fix, the session stays in the registry. After
					// resetToIdle, processPendingRequests sees a single locate,
					// scheduleNextEvaluation sets the GPS timer, and the fix is requested through
					// requestLocationFix.
					if (fix != null) {
						logger.write("XLSAController", 3,
								"Return cache location: " + fix);
						cachedLocation = fix;
						locationSource = 0;
						RequestFactory.sendEndRequest(info.lammId,
								info.lammIp, session.sessionId, cachedLocation,
								null, info.hash);
						sessions.removeSession(session);
						setState(5);
						return;
					}
				} catch (LocationException e) {
				}
			} else if (session instanceof TriggerEnvelope
					|| session instanceof TriggerStore) {
				// State 3 holds the controller until the response comes back through event 3 to
				// handleTriggeredStartResponse.
				RequestFactory.sendTriggeredStartRequest(info.lammId, info.lammIp,
						session.sessionId, info.hash);
				setState(3);
				return;
			} else {
				logger.write("XLSAController", 2,
						"Unknown session type: " + session);
			}
		} catch (RequestException ex) {
		}

		resetToIdle();
	}

	/**
	 * Runs every session against the chosen location, queues the reports they produce, and drops
	 * single locates, which this pass has served, along with expired sessions. The reports are
	 * sent later, one per idle pass, by sendProcessedReport.
	 */
	protected void handleLocationUpdate(LocationFix location, int source) {
		locationSource = source;
		if (locationSource == 0) {
			cachedLocation = location;
		} else if (locationSource == 8) {
			// no new fix: fall back to a location of at most six hours
			try {
				if (cachedLocation == null) {
					// 21600 seconds is six hours. The lookup runs only when nothing is cached, so
					// a source-8 pass is never given a fresher fix than the one already held.
					cachedLocation = locationManager.getLocation("default", -1.0F, 21600);
				}
			} catch (Exception ex) {
				logger.write("XLSAController", 2, ex.getMessage());
			}
		}

		Vector reports = sessions.processLocation(cachedLocation, true);
		if (reports != null) {
			for (int i = 0; i < reports.size(); i++) {
				MessageKey report = (MessageKey) reports.elementAt(i);
				pendingReports.addElement(report);
			}
		}

		// Single locates are removed even if no report was produced for them.
		sessions.removeSingleLocates();
		sessions.removeExpiredSessions();

		try {
			sessions.saveSessions();
		} catch (SettingsException ex) {
			logger.write("XLSAController", 1,
					"Error saving sessions: " + ex.getMessage());
		}

		resetToIdle();
	}

	/**
	 * Nothing from the end response is used; finishing the exchange only needs the controller back
	 * in state 1.
	 */
	protected void handleEndResponse(SuplEndRequest req, SuplEndResponse resp,
			int status) {
		resetToIdle();
	}

	protected void handleRegistrationResult(RegistrationRequest req,
			RegistrationResponse resp, int status) {
		// A missing response or any status other than success counts as a failure and goes into
		// the retry sequence.
		if (resp == null
				|| resp.status != StatusCode.ofSuccess()) {
			handleRegistrationFailure();
		} else {
			logger.write("XLSAController", 3,
					"Registration Succeeded");
			// Setting the flag lets processPendingRequests run again after uploadSessions cleared
			// it. Registration is then repeated after getLimit seconds; a limit of 3600 gives now
			// plus 3,600,000 ms.
			registrationManager.setRegistered(true);
			int timeout = registrationManager.getLimit();
			registrationManager.reset();
			scheduleRegistrationRetry(System.currentTimeMillis() + timeout
					* 1000);
			resetToIdle();
		}
	}

	/**
	 * Takes the next delay from the configured sequence. A negative value means the sequence is
	 * used up, so the user is told, the retry falls back to getLimit seconds and the sequence
	 * restarts. With the defaults, the first failure retries after 60 s, that is now plus 60000
	 * ms.
	 */
	private void handleRegistrationFailure() {
		logger.write("XLSAController", 3, "Registration Retry");
		int delay = registrationManager.nextValue();
		if (delay < 0) {
			logger.write("XLSAController", 1, "Registration Failed");
			uiController.showRegistration();
			delay = registrationManager.getLimit();
			logger.write("XLSAController", 1,
					"Next registration retry time:" + delay);
			registrationManager.reset();
		}

		// delay is in seconds and is multiplied in int arithmetic before it is added to the
		// current time.
		logger.log(3, "Retry registration after " + delay * 1000
				+ " millisec.");
		scheduleRegistrationRetry(System.currentTimeMillis() + delay * 1000);
	}

	protected void handleReportResponse(ReportRequest req,
			SuplEndResponse resp, int status) {
		// On a failed report (null response) the session stays stored and nothing is saved.
		if (resp != null) {
			BaseSession session = sessions.findByLammId(null,
					resp.sessionInfo.getLammId());
			if (session != null) {
				sessions.removeSession(session);
			}

			try {
				sessions.saveSessions();
			} catch (SettingsException ex) {
				logger.write("XLSAController", 1,
						"Error saving sessions: " + ex.getMessage());
			}
		}

		resetToIdle();
	}

	protected void handleTriggeredStartResponse(TriggeredStartRequest req,
			Response response, int status) {
		// Only a TriggeredResponse arms the session. It copies the server's trigger parameters and
		// the QoP from the original request into the trigger. Any error or other response type
		// discards the session.
		if (response != null && response instanceof TriggeredResponse) {
			BaseSession session = sessions.findByLammId(null,
					req.sessionInfo.getLammId());
			if (session != null) {
				LocationInfo info = (LocationInfo) session.info;
				RequestFactory.applyTrigger((TriggeredResponse) response,
						session.trigger);
				session.trigger.qop = info.qop;
			}
		} else {
			BaseSession session = sessions.findByLammId(null,
					req.sessionInfo.getLammId());
			if (session != null) {
				sessions.removeSession(session);
			}
		}

		try {
			sessions.saveSessions();
		} catch (SettingsException ex) {
			logger.write("XLSAController", 1,
					"Error saving sessions: " + ex.getMessage());
		}

		resetToIdle();
	}

	@Override
	public void onError(Request request, int error) {
		// Failures and successes both travel as event 3. A non-zero status with a null response
		// lets each handler tell them apart.
		RequestRecord rec = new RequestRecord();
		rec.status = error;
		rec.request = request;
		rec.response = null;
		postMessage(3, rec, null);
	}

	@Override
	public void onResponse(Request request, Response response) {

		RequestRecord rec = new RequestRecord();
		rec.status = 0;
		rec.request = request;
		rec.response = response;
		postMessage(3, rec, null);
	}

	/*
	 * Receive the message from device for PUSH notification
	 * (non-Javadoc)
	 * @see com.tcs.la.platform.push.PushListener#onMessage(com.tcs.la.platform.push.PushMessage)
	 */
	@Override
	public void onMessage(com.tcs.la.platform.push.PushMessage message) {
		// The push body is parsed against the configured lamm address. Invalid messages are
		// dropped without an event, and parse errors are only logged.
		try {
			PushMessage result = null;
			String lamm = ValueDecoder.decode(settings.getConfiguration("lamm_ip", null));
			if (logLevel == 3) {
				lamm = settings.getProperty("lamm_ip", lamm);
			}

			result = PushMessage.parse(message.getBody(), lamm);
			if (result.isValid()) {
				if (logger != null) {
					logger.write("XLSAController", 3, result.getContent());
				}

				sessions.findByLammId(null,
						result.sessionInfo.getLammId());

				postMessage(1, result, null);
			}

		} catch (PushException ex) {
			logger.write("XLSAController", 1,
					"onReceivedMessage error: " + ex.getMessage());

		}
	}

	@Override
	public void onTimer(TimerEvent event) {
		// The timer id is boxed as the payload, and dispatchEvent unboxes it for the id switch.
		Envelope env = new Envelope(5, new Integer(event.getId()),
				null);
		eventQueue.enqueue(env);
	}

	@Override
	public void onConsent(ConsentResult result) {
		postMessage(4, result, null);
	}

	/**
	 * Runs on the worker thread before the loop and must complete before any event is dispatched,
	 * because every handler uses the services set here. The request manager and the listeners are
	 * started before sessions are loaded, so a callback can enqueue early but is not handled until
	 * run() starts looping.
	 */
	public void initialize() {
		settings = Platform.getDeviceService();
		logger = Platform.getLogger();
		// Any sms_failback value other than "false" (case ignored) selects the generic request
		// manager.
		if (settings.getConfiguration("sms_failback", "false").equalsIgnoreCase(
				"false")) {
			requestManager = RequestManagerImpl.getInstance();
			logger.write("XLSAController", 3, "using GenericRequestManagerImpl. ");
		}
		else{
			 requestManager = GenericRequestManager.getInstance();
			 logger.write("XLSAController", 3, "using XLSAGenericRequestManagerImpl. ");
		}
		 requestManager.setListener(this);
		 requestManager.start();
		locationManager = Platform.getPositionEngine();
		telephony = Platform.getStorage();
		pushClient = Platform.getPushService();
		timerService = Platform.getTimerService();
		registrationManager = Platform.getCommonService();
		uiController = UiControllerFactory.getInstance();
		try {
			// A missing or bad LOG_LEVEL only prints an error and leaves the previous static
			// value.
			logLevel = Integer.parseInt(settings.getProperty("LOG_LEVEL",
					Integer.toString(3)));
		} catch (Exception ex) {
			System.out.println("XLSAController Unable read log level: "
					+ ex.toString());
		}

		// Each comma-separated part must be a decimal integer, or parseInt throws
		// NumberFormatException out of initialize, and run() goes straight to shutdown().
		String[] values = StringUtil.split(settings.getConfiguration(
				"registration_retry_delays", null), ",");
		int[] delays = new int[values.length];

		for (int i = 0; i < values.length; i++) {
			delays[i] = Integer.parseInt(values[i]);
		}

		if (logLevel == 3) {
			delays = defaultRetryDelays;
			String s = "REGISTRATION_DELAYS: ";
			for (int i = 0; i < delays.length; i++) {
				s += (delays[i] + " ");
			}
			logger.write("XLSAController", 3, "Registration delays: " + s);
		}

		// timer_ut3 has no default, so a value that is not a decimal integer also ends initialize
		// with NumberFormatException.
		int ut3 = Integer.parseInt(settings.getConfiguration("timer_ut3", null));
		registrationManager.setSequence(delays, ut3);
		sessions = new TriggerRegistry();
		String maxarea = settings.getConfiguration("max_area_triggers", null);
		String maxper = settings.getConfiguration("max_periodic_triggers", null);
		// Without these settings, the registry keeps its own limits on area and periodic triggers.
		if (maxarea != null) {
			sessions.setMaxArea(Integer.parseInt(maxarea));
		}

		if (maxper != null) {
			sessions.setMaxPeriodic(Integer.parseInt(maxper));
		}

		sessions.loadSessions();

		eventQueue = new DefaultSession();
		pendingRequests = new DefaultSession();
		pushClient.addListener(this);
		pushClient.start();

		uiController.addListener(this);

		timerService.addListener(this);
		timerService.start();
		deviceId = Platform.getStorage().getDeviceId();
		new MdnWorkaround().applyWorkaround();
		cancelStartupTimer();

		// A known phone number counts as registered. Without one, registration is put off for
		// 180000 ms (three minutes) by the startup timer.
		if (isRegistered()) {

			if (isRegistrationRequired()) {
				uploadSessions();
			}
		} else {
			scheduleStartupTimer(System.currentTimeMillis() + 180000);
		}
	}

	/**
	 * With register_always true (the default), registration always runs. Otherwise it runs when
	 * the device reports a fresh start, whose flag is cleared so the next start is not counted
	 * twice, or when no earlier registration succeeded.
	 */
	private boolean isRegistrationRequired() {

		boolean result = true;
		String register_always = Platform.getDeviceService().getConfiguration(
				"register_always", "true");
		if (register_always.equalsIgnoreCase("true")) {
			logger.write("XLSAController", 3, "Configuration : register always");
		} else {

			if (telephony.isXlsaRunning()) {
				logger.write("XLSAController", 3,
						"device startup :registration required ");
				telephony.setXlsaEnabled(false);
			} else {
				if (registrationManager.isRegistered()) {
					logger.write("XLSAController", 3,
							"No device startup : registration Not required ");
					result = false;
				} else {
					logger.write("XLSAController", 3,
							"No device startup :registration required ");
				}
			}
		}

		return result;

	}

	private void stopLocation() {
		try {
			((BaseLocationManager) locationManager).removeProvider("default");
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (LocationException e) {
			e.printStackTrace();
		}

	}

	private void cancelVoiceCallTimer() {
		timerService.cancel(1);
	}

	/**
	 * Each schedule method cancels its own id first, so at most one timer per id is pending.
	 */
	private void scheduleVoiceCallTimer(long time) {
		cancelVoiceCallTimer();
		TimerEvent timer = new TimerEvent();
		timer.set(1, time);
		timerService.schedule(timer);
	}

	private void scheduleGpsTimer(long time) {
		cancelGpsTimer();
		TimerEvent timer = new TimerEvent();
		timer.set(2, time);
		timerService.schedule(timer);
	}

	private void cancelStartupTimer() {
		timerService.cancel(4);
	}

	private void scheduleStartupTimer(long time) {
		cancelStartupTimer();
		TimerEvent timer = new TimerEvent();
		timer.set(4, time);
		timerService.schedule(timer);
	}

	private void cancelRegistrationTimer() {
		timerService.cancel(3);
	}

	private void scheduleRegistrationRetry(long time) {
		cancelRegistrationTimer();
		TimerEvent timer = new TimerEvent();
		timer.set(3, time);
		timerService.schedule(timer);
	}

	/**
	 * Polls for the registration id again in 30000 ms. Timer 5 calls uploadSessions, which
	 * schedules this again until an id is available.
	 */
	private void scheduleUmpsKeyCheck() {
		// Check for reg_Id availability after 1/2 min.
		timerService.cancel(5);
		TimerEvent timer = new TimerEvent();
		timer.set(5,
				System.currentTimeMillis() + 30000);
		timerService.schedule(timer);
	}

	private void cancelGpsTimer() {
		timerService.cancel(2);
	}

	private void postMessage(int type, Object payload, Object payload2) {
		enqueueEvent(new Envelope(type, payload, payload2));
	}

	private void enqueueEvent(Envelope env) {
		eventQueue.enqueue(env);
	}

	/**
	 * Does at most one unit of work per call, in this order: wait out a voice call, send one
	 * queued report, check for an app update, then take one push request or, if none is left, tidy
	 * up and schedule the next evaluation. Each unit ends in another state or a resetToIdle, whose
	 * event 6 calls back here, so the queue drains one item per loop pass.
	 */
	protected void processPendingRequests() {

		if (state == 1) {
			// While uploadSessions has cleared the registered flag, nothing is processed until a
			// successful registration response sets it again.
			if (registrationManager.isRegistered()) {
				logger.write("XLSAController", 3, "Stop all timers");
				cancelGpsTimer();
				cancelVoiceCallTimer();

				if (deferForVoiceCall()) {
					return;
				}

				try {
					// A RequestException here means the controller was not idle or the report
					// could not be sent; either way this pass moves on to pending requests.
					if (sendProcessedReport()) {
						return;
					}
				} catch (RequestException ex) {
				}

				checkAppUpdate();

				if (pendingRequests.size() > 0) {
					if (!handleIncomingMessage((PushMessage) pendingRequests
							.dequeue())) {
						resetToIdle();
					}

					// Activity recognition runs only while area or periodic sessions exist, so
					// requestLocationFix can skip fixes when the device is still.
					if (sessions.getAreaCount() > 0
							|| sessions.getPeriodicCount() > 0) {
						ActivityRecognitionManager
								.getInstance().start();
					}
				} else {
					try {
						sessions.removeExpiredSessions();
						sessions.saveSessions();
					} catch (SettingsException ex) {
						logger.write("XLSAController", 1,
								"Error saving sessions: " + ex.getMessage());
					}
					if (sessions.getAreaCount() > 0
							|| sessions.getPeriodicCount() > 0
							|| sessions.getSingleLocateCount() > 0) {
						logger.write("XLSAController", 3,
								"Determine time to do next evaluation");
						scheduleNextEvaluation();
					} else {
						ActivityRecognitionManager
								.getInstance().stop();
					}
				}
			}
		}
	}

	/**
	 * Posting event 6 instead of calling processPendingRequests directly keeps the work on the
	 * loop and lets events already queued be handled first.
	 */
	protected void resetToIdle() {
		setState(1);
		cancelGpsTimer();
		cancelVoiceCallTimer();
		postMessage(6, null, null);
	}

	/**
	 * Arms timer 2 for the registry's next trigger time. A queued request or an empty registry
	 * sends control back through resetToIdle instead. An overdue time fires the timer event at
	 * once; for example, triggerTime = now + 90000 logs 90 and schedules the GPS timer.
	 */
	protected void scheduleNextEvaluation() {
		if (pendingRequests.size() != 0 || sessions.getSessionCount() == 0) {
			resetToIdle();
		} else {
			long triggerTime = sessions.getNextTriggerTime();
			long now = System.currentTimeMillis();

			if (triggerTime <= now) {
				logger.write("XLSAController", 3,
						"setup GPS timer: " + ((triggerTime - now) / 1000));
				postMessage(5,
						new Integer(2), null);
			} else {
				logger.write("XLSAController", 3,
						"setup GPS timer: " + ((triggerTime - now) / 1000));
				scheduleGpsTimer(triggerTime);
			}

			setState(1);
		}
	}

	/**
	 * Evaluates sessions against the last fix without asking for a new one. It returns true only
	 * when that yields at least one report, in which case the reports are queued and the registry
	 * is saved.
	 */
	protected boolean reuseCachedLocation() {
		LocationFix fix = cachedLocation;
		boolean result = false;

		if (fix != null) {
			Vector reports = sessions.processLocation(fix, false);

			if (reports != null && reports.size() != 0) {

				for (int i = 0; i < reports.size(); i++) {
					MessageKey report = (MessageKey) reports.elementAt(i);
					pendingReports.addElement(report);
				}

				sessions.removeExpiredSessions();

				try {
					sessions.saveSessions();
				} catch (SettingsException ex) {
					logger.write("XLSAController", 1,
							"Error saving sessions: " + ex.getMessage());
				}

				result = true;
			}
		}

		return result;
	}

	/**
	 * True only when at least one TriggerEnvelope exists and every one of them is more than 300 s
	 * of driving at AVERAGE_CAR_SPEED from its region's edge. Example: distFromLastPos 10000,
	 * accuracyRadius 500 and radius 1000 give a distance of 8500 m, which qualifies if covering it
	 * takes over 300 s.
	 */
	protected boolean hasHighSpeedTrigger() {
		boolean result = false;
		BaseSession session;
		for (int i = 0; i < sessions.getSessionCount(); i++) {
			session = (BaseSession) sessions.getSession(i);
			if (session != null && session instanceof TriggerEnvelope) {
				LLAreaTrigger trigger = (LLAreaTrigger) session.trigger;
				double distance = trigger.distFromLastPos
						- trigger.accuracyRadius - trigger.radius;

				// reaching the region at 26.8225 m/s (60 mph) must take more than five minutes
				if (!(distance > 0) || !((distance / LLAreaTriggerAdapter.AVERAGE_CAR_SPEED) > 300.0)) {
					return false;
				}

				result = true;
			}
		}

		return result;
	}

	/**
	 * Opens the update link only when notify_app_update is enabled, a version mismatch was seen,
	 * and more than timer_ut3 seconds have passed since the last attempt. With ut3 = 86400 that is
	 * at most once a day.
	 */
	protected void checkAppUpdate() {

		if (settings.getConfiguration("notify_app_update", "false")
				.equalsIgnoreCase("false")) {
			Platform.getLogger().log(3,
					"Notify app update is not required");
			return;
		}

		if (!appUpdateAvailable) {
			Platform.getLogger().log(3, "App update not required");
			return;
		}

		int ut3 = Integer.parseInt(settings.getConfiguration("timer_ut3", "0"));
		if (System.currentTimeMillis() > lastAppUpdateTime + ut3 * 1000) {
			Platform.getLogger().log(
					3,
					"LastAppUpdateTime " + lastAppUpdateTime + ", UT3 " + ut3);
			String url = ValueDecoder.decode(settings.getConfiguration("update_url",
					null));
			if (url != null) {
				Platform.getLogger().log(
						3,
						"Called Market Place, Current Time:" + System.currentTimeMillis()
								+ ", LastAppUpdateTime:" + lastAppUpdateTime
								+ ", Timer:" + ut3 * 1000);
				uiController.openUrl(url);
			}

			// The time is recorded even without a URL, so the check waits a full ut3 period either
			// way.
			lastAppUpdateTime = System.currentTimeMillis();
		}
	}

	/**
	 * Starts a location request from state 1, moving to state 4 until the result arrives through
	 * the listener callbacks. The values passed to requestLocation depend on whether single
	 * locates exist, the platform type and the trigger kinds.
	 */
	protected void requestLocationFix() {
		if (state == 4) {
			return;
		} else if (state != 1) {
			resetToIdle();
		} else {
			int strategy = 0;
			int timeout = 45;
			int maxage;
			setState(4);

			boolean requiresFastReport = hasHighSpeedTrigger();

			telephony = Platform.getStorage();
			int platform_type = telephony.getPlatformType();

			// A still device with no single locate skips the fix. The cached location, or one up
			// to six hours old, is evaluated in its place, and control returns to idle.
			if (ActivityRecognitionManager
					.getInstance() != null
					&& ActivityRecognitionManager
							.getInstance().isStill()										//the device is being still
							&& sessions.getSingleLocateCount() == 0) {                              //check for instant locate

				logger.write("XLSAController", 3, "Device sits still");
				handleLocationUpdate(null,
						8); // treat it as passive update
				return;
			}

			// Finds the tightest horizontal accuracy asked for by any single-locate QoP. If even
			// that is looser than RequestFactory's accuracy, a quick request (5, 20) is enough.
			if (sessions.getSingleLocateCount() > 0) {
				float minimumAccuracyRequirement = Float.MAX_VALUE;

				for (int i = 0; i < sessions.getSessionCount(); i++) {
					BaseSession session = (BaseSession) sessions.getSession(i);
					if (session != null
							&& session instanceof TriggerEntry) {
						LocationInfo info = (LocationInfo) session.info;
						if (info.qop != null
								&& info.qop.getHorizontalAccuracy() < minimumAccuracyRequirement) {
							minimumAccuracyRequirement = info.qop.getHorizontalAccuracy();
						}
					}
				}

				if (minimumAccuracyRequirement > RequestFactory
						.getHorizontalAccuracy()) {
					timeout = 5;
					maxage = 20;

					if (platform_type == 1) {
						strategy = 2;
					}
				} else {
					strategy = 2;
					timeout = 45;
					maxage = 75;
				}
			} else if (platform_type == 1) {
				boolean fastFix = shouldUseFastFix();
				if (fastFix) {
					// Records the fast-fix time before the request, so the ten-minute spacing
					// holds even if the request fails.
					lastFastFixTime = System.currentTimeMillis();
				}
				try {
					if (fastFix) {
						LocationCriteria criteria = new LocationCriteria(50, -1, -1);
						locationManager
								.requestLocation("default", criteria, null, this,
								2, 45, 90);
					} else if (requiresFastReport) {
						logger.write("XLSAController", 3, "Use only network fix.");
						LocationCriteria criteria = new LocationCriteria(50, -1, -1);
						locationManager.requestLocation("default", criteria, null, this,
								0, 0, 45);
					} else {
						LocationCriteria criteria = new LocationCriteria(50, -1, -1);
						locationManager.requestLocation("default", criteria, null, this,
								3, 0, 45);
					}
				} catch (IllegalArgumentException iae) {
					logger.write("XLSAController", 3,
							"getCurrentLocation : IllegalArgumentException "
									+ iae.getMessage());
					resetToIdle();
				} catch (LocationException le) {
					logger.write("XLSAController", 3,
							"getCurrentLocation : LocationException "
									+ le.getMessage());
					resetToIdle();
				}
				return;
			} else {
				if (hasFastFixTrigger()) {
					strategy = 2;
					timeout = 5;
					maxage = 20;

				} else {
					strategy = 2;
					maxage = 75;
				}
			}

			// Shared request for the non-returning branches. maxage is assigned on each of them
			// before this point.
			try {
				LocationCriteria criteria = new LocationCriteria(50, -1, -1);
				locationManager.requestLocation("default", criteria, null, this,
						strategy, timeout, maxage);
			} catch (IllegalArgumentException iae) {
				logger.write("XLSAController", 3,
						"getCurrentLocation : IllegalArgumentException "
								+ iae.getMessage());
				resetToIdle();
			} catch (LocationException le) {
				logger.write("XLSAController", 3,
						"getCurrentLocation : LocationException "
								+ le.getMessage());
				resetToIdle();
			}
		}
	}

	/**
	 * True when a single locate is waiting, when area triggers exist and the last fast fix is more
	 * than 600000 ms (ten minutes) old, or when any TriggerEnvelope has fastFix set. With
	 * lastFastFixTime starting at 0, the first check with area triggers always passes.
	 */
	protected boolean shouldUseFastFix() {
		boolean result = false;

		// check if we have single locate
		if (sessions.getSingleLocateCount() > 0) {
			result = true;
		} // check if we have at least one area trigger and no fast fix was
			// requested during the last fastFixTimeoutMillis.
		else if (sessions.getAreaCount() > 0
				&& (System.currentTimeMillis() - lastFastFixTime) > fastFixTimeoutMillis) {
			result = true;
		} else {
			// check if we have at least one trigger with fastFix
			BaseSession session;
			for (int i = 0; i < sessions.getSessionCount(); i++) {
				session = (BaseSession) sessions.getSession(i);
				if (session instanceof TriggerEnvelope) {
					LLAreaTrigger trigger = (LLAreaTrigger) session.trigger;
					if (trigger.fastFix) {
						// quick response mode
						logger.write("XLSAController", 3,
								"FASTFIX mode for session I : " + trigger.id);
						result = true;
						break;
					}
				}
			}
		}

		return result;
	}

	protected boolean hasFastFixTrigger() {
		boolean result = false;
		BaseSession session;

		for (int i = 0; i < sessions.getSessionCount(); i++) {
			session = (BaseSession) sessions.getSession(i);
			if (session instanceof TriggerEnvelope) {
				LLAreaTrigger trigger = (LLAreaTrigger) session.trigger;
				if (trigger.fastFix) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * Subtype 13, which the log treats as a 4G connection, never waits for a call. On any other
	 * network, or with no network info, an active call defers processing.
	 */
	private boolean deferForVoiceCall() {

		NetworkInfo networkInfo = Platform.getNetworkService().getNetworkInfo();
		if (networkInfo != null) {
			logger.write("XLSAController", 3, "In handleQRequests NetworkInfo: "
					+ networkInfo.getType() + " "
					+ networkInfo.getSubtype() + " "
					+ networkInfo.isConnected());
		}

		if (networkInfo != null && networkInfo.getSubtype() == 13) {
			logger.write("XLSAController", 3,
					"handle locate for 4G connection");
			return false;
		} else {
			return handleVoiceCall();
		}

	}

	/**
	 * Sends the oldest queued report and returns true, leaving state 5 or 6 until its response. An
	 * empty queue returns false. A report whose msgType is neither 2 nor 6 is removed without
	 * being sent and returns false.
	 */
	private boolean sendProcessedReport() throws RequestException {
		if (state != 1) {
			throw new RequestException("Request is already in progress");
		}
		boolean result = false;
		if (pendingReports.size() == 0) {
			return result;
		} else {
			logger.write("XLSAController", 3, "Send processed reports");
			MessageKey report = (MessageKey) pendingReports.firstElement();
			pendingReports.removeElement(report);

			StatusCode status = RequestFactory.createEndStatus(locationSource);
			ResultCodeEnum code = null;

			// Without a location, the report request carries result code 4 instead of a position.
			if (cachedLocation == null) {
				code = ResultCodeEnum.getCode4();
			}

			if (report.msgType == 2) {
				RequestFactory.sendEndRequest(report.sessionId,
						report.lammIp, report.localId, cachedLocation,
						status, report.hash);
				setState(5);
				result = true;

			} else if (report.msgType == 6) {
				RequestFactory.sendReportRequest(report.sessionId, report.lammIp,
						report.localId, cachedLocation, code);
				setState(6);
				result = true;
			}
		}

		return result;
	}

	private boolean handleVoiceCall() {
		if (telephony.isInCall()) {
			logger.write("XLSAController", 3,
					"voice call in progress. start voice call timer");
			// Timer 1 fires 30000 ms later. In state 1 its handler calls resetToIdle, which tries
			// processing again.
			scheduleVoiceCallTimer(System.currentTimeMillis() + 30000);

			return true;
		} else
			return false;
	}

	private boolean isRegistered() {

		return telephony.getPhoneNumber() != null;

	}

	/**
	 * Re-registers the device with the server and lists every stored area and periodic session, or
	 * null when there are none. It waits for a registration id when a cache service exists.
	 * Failure to send goes into the registration retry sequence.
	 */
	private void uploadSessions() {
		try {

			if (Platform.getCacheService() != null) {
				if (Platform.getCacheService().getRegistrationId().length() > 0) {
					logger.write("XLSAController", 3, "UMPS Reg Id available");
				} else {
					scheduleUmpsKeyCheck();
					logger.write("XLSAController", 3,
							"start TIMER_CHECK_UMPS_KEY Timer");
					return;
				}
			}

			BaseSession session = null;
			Vector reports = null;
			for (int i = 0; i < sessions.getSessionCount(); i++) {
				session = (BaseSession) sessions.getSession(i);
				if (session != null
						&& (session instanceof AreaSession || session instanceof PeriodicSession)) {
					if (reports == null) {
						reports = new Vector();
					}

					LocationInfo info = (LocationInfo) session.info;
					SessionInfo record = new SessionInfo();
					record.setLammIp(info.lammIp);
					record.setLammId(info.lammId);
					record.setLocalId(session.sessionId);
					reports.addElement(record);
				}
			}

			// Clearing the flag before sending pauses processPendingRequests until
			// handleRegistrationResult reports success.
			registrationManager.setRegistered(false);
			RequestFactory.sendRegistration(reports);
		} catch (RequestException ex) {
			handleRegistrationFailure();
		}
	}

	/**
	 * Flags an app update when the server's agent version in a SUPL INIT differs from this agent's
	 * in any of major, minor, servind or build. The flag is never cleared in this class.
	 */
	protected void checkVersionMismatch(PushMessage result) {

		if (result.msgType == 1) {
			SuplInit init = (SuplInit) result;
			SoftwareVersion deviceVersion = RequestFactory.createAgentVersion();
			SoftwareVersion serverVersion = init.agentVersion;

			if (serverVersion != null && deviceVersion != null) {
				Platform.getLogger().log(
						3,
						"Server version:" + serverVersion.major.value + "."
								+ serverVersion.minor.value + "."
								+ serverVersion.servind.value + "."
								+ serverVersion.build.value + ", Agent version:"
								+ deviceVersion.major.value + "."
								+ deviceVersion.minor.value + "."
								+ deviceVersion.servind.value + "."
								+ deviceVersion.build.value);

				if (deviceVersion.major.value != serverVersion.major.value
						|| deviceVersion.minor.value != serverVersion.minor.value
						|| deviceVersion.servind.value != serverVersion.servind.value
						|| deviceVersion.build.value != serverVersion.build.value) {

					appUpdateAvailable = true;
				}
			}
		}
	}

	/**
	 * Builds the session for a msgType 1 message. The trigger type picks the class: none gives
	 * TriggerEntry, zero gives TriggerStore, one gives TriggerEnvelope. The enum values are
	 * compared by identity. The notification type sets privAuth, and encoded QoP fields are
	 * decoded into a LocationCriteria, with -1 for each field that is absent.
	 */
	protected static BaseSession createSession(PushMessage result) {
		BaseSession session = null;
		if (result.msgType == 1) {
			SuplInit init = (SuplInit) result;
			if (init.triggerType == null) {
				session = new TriggerEntry();
			} else if (init.triggerType == ExtensibleBinaryEnum.getZero()) {
				session = new TriggerStore();
			} else if (init.triggerType == ExtensibleBinaryEnum.getOne()) {
				session = new TriggerEnvelope();
			} else {
				throw new IllegalArgumentException("Invalid message");
			}

			LocationInfo info = (LocationInfo) session.info;
			// notifType zero or four gives privAuth 1 (no prompt), one gives 2 (notify), two gives
			// 3 and three gives 4 (both ask for consent). Any other value leaves privAuth as the
			// session object set it.
			if (init.notifType == FiveValueEnum.zeroInstance()
					|| init.notifType == FiveValueEnum.fourInstance()) {
				info.privAuth = 1;
			} else if (init.notifType == FiveValueEnum.twoInstance()) {
				info.privAuth = 3;
			} else if (init.notifType == FiveValueEnum.threeInstance()) {
				info.privAuth = 4;
			} else if (init.notifType == FiveValueEnum.oneInstance()) {
				info.privAuth = 2;
			}

			if (init.qop != null) {
				float horiz_acc = -1;
				float vert_acc = -1;
				int max_age = -1;

				if (init.qop.horizontalAccuracy != null) {
					horiz_acc = LocationUtils
							.decodeUncertainty(init.qop.horizontalAccuracy.value);
				}

				if (init.qop.verticalAccuracy != null) {
					vert_acc = LocationUtils.decodeSpeed(init.qop.verticalAccuracy.value);
				}

				if (init.qop.maxLocationAge != null) {
					max_age = (int) init.qop.maxLocationAge.value;
				}

				info.qop = new LocationCriteria(horiz_acc, vert_acc, max_age);
			}
            
            info.lammId =  init.sessionInfo.getLammId();
            info.lammIp =  init.sessionInfo.getLammIp();
			info.hash = init.hash;

			return session;
		}

		throw new IllegalArgumentException("Invalid message");
	}

	/**
	 * Initializes and dispatches on the worker thread. The finally block runs shutdown even when
	 * an exception from initialize or a handler ends the loop.
	 */
	@Override
	public void run() {
		try {
			initialize();
			Envelope msg = null;

			while (running) {
				msg = (Envelope) eventQueue.dequeue();
				dispatchEvent(msg);
			}
		} finally {
			shutdown();
		}
	}

	public void startThread() {
		if (workerThread == null) {
			workerThread = new Thread(this);
			workerThread.start();
		}
	}

	/**
	 * Clears running and queues an empty Envelope so that a worker waiting on the queue gets one
	 * more item, rechecks the flag and exits. join then waits for shutdown to finish.
	 */
	public void stopThread() {
		if (workerThread != null) {
			running = false;

			try {
				eventQueue.enqueue(new Envelope());
				workerThread.join();
			} catch (InterruptedException ex) {
			}

		}
	}

	private void handleUiEvent(Envelope msg) {

		ConsentResult result = (ConsentResult) msg.getPayload();
		int code = result.getResult();

		// Code 3 sends the SMS through MdnWorkaround instead of being a consent decision. Every
		// other code goes to handleConsentResult with the session id from the result.
		if (code == 3) {
			MdnWorkaround.sendSms();
		} else {
			handleConsentResult(result.getSessionId(), code);
		}
	}

	private void setState(int state) {
		this.state = state;
		lastStateChangeTime = System.currentTimeMillis();
	}

	/**
	 * Also reports idle for up to 600000 ms (ten minutes) after any state change. A state entered
	 * at time T counts as idle until T + 600000.
	 */
	public boolean isIdle() {
		return state == 1
				|| System.currentTimeMillis() - lastStateChangeTime <= 600000;
	}
}
