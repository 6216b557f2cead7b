/*
 * Session with no trigger, answered by SessionManager on each enabled location fix.
 */
package com.tcs.la.common.session;

/**
 * A single-locate session.
 */
public class SingleLocateSession extends BaseSession {
	
	public SingleLocateSession() {
		super();
	}
	
}
