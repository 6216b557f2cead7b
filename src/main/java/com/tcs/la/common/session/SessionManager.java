/*
 * Layers per-type counts and optional limits for area, periodic and single-locate sessions over
 * SessionStore. It links the stored sessions to a TriggerManager through one TriggerState that is
 * refilled before each use. processLocation answers single locates first and evaluates area and
 * periodic triggers only when none replied, leaving reply building to the subclass's add*Result
 * methods. A null reserves slot 0 after construction and after every clear, and loadSessions and
 * saveSessions persist the list under LG_SESSION.
 */
package com.tcs.la.common.session;

import com.tcs.la.common.trigger.TriggerEvent;
import com.tcs.la.common.trigger.TriggerException;
import com.tcs.la.common.trigger.TriggerManager;
import com.tcs.la.platform.Platform;
import com.tcs.la.platform.location.LocationFix;
import com.tcs.la.platform.log.Logger;
import com.tcs.la.platform.settings.SettingsAccess;
import com.tcs.la.platform.settings.SettingsException;

import java.util.Vector;

/**
 * A base class for session container and managers. Provides basic methods such as creating, 
 * loading, removing, storing sessions. Responsible for triggers and transparent maintenance 
 * of counters for various session types. Provides the interface for public services to manage 
 * sessions: find, create, delete, set, get, etc.
 */
public abstract class SessionManager extends SessionStore {

	private int singleLocateCount = 0;
	
	private int areaCount = 0;
	
	private int periodicCount = 0;
	
	/**
	 * For this and the two limits below, zero or negative means unlimited; a positive value makes
	 * addSession refuse sessions of that type once its count reaches it.
	 */
	protected int maxSingleLocate = 0;
	
	protected int maxArea = 0;	
	
	protected int maxPeriodic = 0;
	
	/**
	 * When positive, getNextTriggerTime returns no later than this many seconds from now.
	 */
	protected long timeoutSeconds = 0;
	
	protected TriggerManager triggerManager = new TriggerManager();

	/**
	 * Handed to triggerManager once in the constructor, then refilled before each evaluation.
	 */
	private final TriggerState triggerContext = new TriggerState();

	protected Logger logger;
	
	public SessionManager() {
		triggerManager.setContext(triggerContext);
		logger = Platform.getLogger();
		// reserve index 0
		sessions.addElement(null);
	}

	private void log(int level, String msg) {
		if(logger != null) {
			logger.write("LGSessionManager", level, msg);
		}
	}

	/**
	 * Returns the session id from SessionStore, or -2, -3 or -4 when the area, periodic or
	 * single-locate limit is full. A session of any other type is neither stored nor counted, and
	 * 0 is returned.
	 */
	public int addSession(Session session) {
		int ret = 0;
		if (session == null) {
			throw new IllegalArgumentException("session cannot be null");
		}
		if ((session instanceof AreaSession)) {
			// Example: with maxArea 5 and five area sessions stored, the sixth gets -2 and is not
			// added.
			if ((maxArea > 0) && (areaCount >= maxArea)) {
				log(2, "Max area trigger reached and number " +
						"of area trigger is " + areaCount);
				ret = -2;
			} 
			else {
				ret = super.addSession(session);
				if (ret >= 0) {
					areaCount++;
					((AreaSession) session).trigger.id = ret;
				}
			}
		}
		else if ((session instanceof PeriodicSession)) {
			if ((maxPeriodic > 0) && (periodicCount >= maxPeriodic)) {
				log(2, "Max periodic trigger reached and number " +
						"of periodic count is " + periodicCount);
				ret = -3;
			} 
			else {
				ret = super.addSession(session);
				if (ret >= 0) {
					periodicCount++;
					((PeriodicSession) session).trigger.id = ret;
				}
			}
		}
		else if ((session instanceof SingleLocateSession)) {
			if ((maxSingleLocate > 0) && (singleLocateCount >= maxSingleLocate)) {
				log(2, "Max single locate reached and number of " +
						"single locate session is " + singleLocateCount);
				ret = -4;
			} 
			else {
				ret = super.addSession(session);
				if (ret >= 0) {
					singleLocateCount++;
				}
			}
		}
		return ret;
	}
	
	public Vector processLocation(LocationFix location, boolean enabled) {
		if(location != null) {
			log(3, "Process location-" +	location.toString());
		}
		Vector replyTo = new Vector();
		triggerContext.setLocation(location);
		triggerContext.setEnabled(enabled);
		// A fresh SessionTriggerList snapshots the current area and periodic triggers with its
		// changed flag cleared.
		triggerContext.setTriggers(new SessionTriggerList(this));
		// Single locates are answered only while enabled; the null in slot 0 fails instanceof and
		// is skipped.
		if ((getSingleLocateCount() > 0) && (enabled)) {
			for (int i = 0; i < getSessionCount(); i++) {
				BaseSession session = (BaseSession) sessions.elementAt(i);
				if ((session instanceof SingleLocateSession)) {
					addSingleLocateResult(session, replyTo);
				}
			}
		}
		// Triggers are evaluated only when no single-locate reply was produced in this call.
		if ((replyTo.isEmpty()) && (
				(getAreaCount() > 0) || 
				(getPeriodicCount() > 0))) {
			Vector events = triggerManager.evaluate(triggerContext);
			if ((events != null) && (events.size() > 0)) {
				for (int i = 0; i < events.size(); i++) {
					TriggerEvent entry = (TriggerEvent) events.elementAt(i);
					if (entry != null) {
						BaseSession session = (BaseSession) findSession(entry.triggerId);
						if (session == null) {
							continue;
						}
						if ((session instanceof AreaSession)) {
							addAreaResult(entry, session, replyTo);
						} 
						else if ((session instanceof PeriodicSession)) {
							addPeriodicResult(entry, session, replyTo);
						}
					}
				}
			}
		}
		// Carries any change flagged on the trigger list during evaluation into the store, so
		// saveSessions will write it.
		if (triggerContext.getTriggers().isChanged()) {
			setChanged(true);
		}
		return replyTo;
	}
	
	/**
	 * The parent clear empties the list and marks it changed; slot 0 is then reserved again and
	 * all counters restart at zero.
	 */
	public void clearSessions() {	    
		super.clearSessions();
		sessions.addElement(null);
		areaCount = 0;
		singleLocateCount = 0;
		periodicCount = 0;
	}
	
	public abstract void addSingleLocateResult(BaseSession session, Vector replyTo);
	
	public abstract void addAreaResult(TriggerEvent event, BaseSession session, Vector replyTo);
	
	public abstract void addPeriodicResult(TriggerEvent event, BaseSession session, Vector replyTo);
	
	public boolean removeSession(Session session) {		
		boolean removed = false;
		// indexOf compares with equals; an absent session returns false.
		int idx = sessions.indexOf(session);
		if (idx != -1) {
			if (idx == 0) {
				sessions.setElementAt(null, 0);
				removed = true;
			} 
			else {
				removed = super.removeSession(session);
			}
			if (removed) {
				if ((session instanceof AreaSession)) {
					areaCount -= 1;
				} 
				else if ((session instanceof PeriodicSession)) {
					periodicCount -= 1;
				} 
				else if ((session instanceof SingleLocateSession)) {
					singleLocateCount -= 1;
				}
			}
		}
		return removed;
	}

	public void setMaxArea(int max) {
		maxArea = max;
	}
	
	public final int getAreaCount() {
		return areaCount;
	}
	
	public void setMaxPeriodic(int max) {
		maxPeriodic = max;
	}
	
	public final int getPeriodicCount() {
		return periodicCount;
	}
	
	public final int getSingleLocateCount() {
		return singleLocateCount;
	}
	
	public void removeSingleLocates() {
		// Walks backwards so removals do not shift unvisited indices. This bypasses removeSession,
		// so ids are kept and onSessionRemoved is not called; the store is still marked changed, so
		// saveSessions drops them from the saved sessions.
		for (int i = getSessionCount() - 1; i >= 0; i--) {
			BaseSession session = (BaseSession) sessions.elementAt(i);
			if ((session == null) || (!(session instanceof SingleLocateSession))) {
				continue;
			}
			sessions.removeElementAt(i);
			if (i == 0) {
				sessions.insertElementAt(null, 0);
			}
			singleLocateCount -= 1;
			setChanged(true);
		}
	}

	public long getNextTriggerTime() {
		if (getSingleLocateCount() > 0) {
			return System.currentTimeMillis();
		}
		triggerContext.setTriggers(new SessionTriggerList(this));
		try {
			long millis = triggerManager.getNextEvalTime();
			if(timeoutSeconds > 0) {
				// Example: timeoutSeconds 60 and a trigger due in 300 s gives now plus 60000 ms.
				millis = Math.min(System.currentTimeMillis() + timeoutSeconds * 1000L, millis);
			}
			return millis;
		} catch(TriggerException e) {
			e.printStackTrace();
			return Long.MAX_VALUE;
		}
	}

	/**
	 * Re-adding through addSession recounts types, reapplies the limits and resets trigger ids;
	 * stored ids are kept because they are no longer -1.
	 */
	public void loadSessions() {
		log(3, "Load sessions");
		synchronized(LOCK) {
			clearSessions();
			SettingsAccess settings = Platform.getDeviceService();
			try {				
				Vector buffer = (Vector) settings.get("LG_SESSION", "");
				for (int j = 0; j < buffer.size(); j++) {
					BaseSession session = (BaseSession) buffer.elementAt(j);
					// The saved reserved slot 0 is null; clearSessions has reserved it again.
					if (session == null) {
						continue;
					}
					addSession(session);
					log(3, "Add session: " + session.toString());
				}
			} catch(SettingsException e) {
				log(2, "Session file not found");
			}
		}
		setChanged(false);
	}
	
	/**
	 * Writes only when something changed; if set throws, the flag stays set so the next call tries
	 * again.
	 */
	public void saveSessions() throws SettingsException {
		if(isChanged()) {	
			synchronized(LOCK){
				Platform.getDeviceService().set("LG_SESSION", "", sessions);
			}
			setChanged(false);
		}
	}

	public void removeExpiredSessions() {
		for (int i = getSessionCount() - 1; i >= 0; i--) {
			BaseSession session = (BaseSession) sessions.elementAt(i);
			if (session == null) {
				continue;
			}
			if ((session instanceof AreaSession)
				|| (session instanceof PeriodicSession)) {
				boolean remove = false;
				// endType bit 0x2 enables expiry by endTime, and bit 0x1 enables expiry once
				// endAlerts reaches zero; with endType 3, whichever happens first removes the
				// session.
				if (((session.trigger.endType & 0x2) > 0)
					&& (session.trigger.endTime <= System
							.currentTimeMillis())) {
					remove = true;
				}
				if (((session.trigger.endType & 0x1) > 0)
					&& (session.trigger.endAlerts <= 0)) {
					remove = true;
				}
				if (remove) {
					// Goes through removeSession so the type counter drops and the session id is
					// reset.
					removeSession(session);
				}
			}
		}
	}
}
