package com.tcs.la.common.session;

import com.tcs.la.common.trigger.PeriodicTrigger;

/**
 * A periodic session.
 * This session uses the PeriodicTrigger.
 */
public abstract class PeriodicSession extends BaseSession {

	/** Default Constructor */
	public PeriodicSession() {
		// Every periodic session owns a PeriodicTrigger; SessionManager sets the trigger's id on
		// add.
		trigger = new PeriodicTrigger();
	}
	
}
