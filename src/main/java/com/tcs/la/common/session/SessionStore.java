package com.tcs.la.common.session;

import java.util.Random;
import java.util.Vector;

/**
 * A base container dataset to keep a set of sessions. 
 * Provides basic operations: create, delete, find, flush, etc.
 * Keeps track of session changes.
 */
public abstract class SessionStore {	
	/**
	 * Static, so it is shared by every store. It guards clear and remove here, but not add or
	 * find.
	 */
	public static final Object LOCK = new Object();
	private boolean changed = false;
	protected Vector sessions = new Vector();
	/**
	 * Add a locationSession
	 * @param session the location session to be added to the collection.
	 * @return the session id, generated if it was not set yet.
	 */
	public int addSession(Session session) {
		if(session == null) {
			throw new IllegalArgumentException();
		}
		// The session is appended before it gets an id, so generateSessionId also scans it. Its -1
		// never matches a generated value.
		sessions.addElement(session);
		setChanged(true);
		// -1 marks an unassigned id. A preset id is kept as is, even if another session already
		// uses it.
		if(session.sessionId == -1) {
			session.sessionId = generateSessionId();
		}
		return session.sessionId;
	}

	public Session findSession(int sessionId) {
		Session session = null;
		for (int i = 0; i < sessions.size(); i++) {
			session = (Session)sessions.elementAt(i);
			// Null entries, such as a reserved slot, are skipped.
			if (session != null && sessionId == session.sessionId) {
				return session;
			}
		}
		return null;
	}

	public void clearSessions() {
		synchronized(LOCK)
		{
			sessions.removeAllElements();
			setChanged(true);
		}		
	}

	protected final void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	public Session getSession(int index) {
		return (Session)sessions.elementAt(index);
	}

	public final boolean isChanged() {
		return changed;
	}
	
	public boolean removeSession(Session session) {
		synchronized(LOCK)
		{
			if(session == null) 
			{
				throw new IllegalArgumentException();
			}
			boolean removed = sessions.removeElement(session);
			if(removed) {
				setChanged(true);
				onSessionRemoved(session.sessionId);
				// The id is reset so the session can be re-added and get a fresh one.
				session.sessionId = -1;
			}
			return removed;
		}		
	}

	public int getSessionCount() 
	{
		return sessions.size();
	}

	protected void onSessionRemoved(int sessionId) {
		
	}

	/**
	 * Draws random ids in 0..999 until it finds an unused one. If all 1000 ids are taken, the loop
	 * never ends.
	 */
	protected int generateSessionId() {
		Random r = new Random();
		boolean isOK = false;
		int id = 0;
		do {
			id = r.nextInt(1000);
			isOK = true;
			for (int i = 0; i < sessions.size(); i++) {
				Session session = (Session)sessions.elementAt(i);
				if(session != null && session.sessionId == id) {
					isOK = false;
					break;
				}
			}
		} while(!isOK);
		return id;
	}
	
}
