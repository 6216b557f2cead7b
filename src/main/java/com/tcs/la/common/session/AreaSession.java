package com.tcs.la.common.session;

import com.tcs.la.common.trigger.LLAreaTrigger;

/**
 * An area session
 */
public abstract class AreaSession extends BaseSession {

	/**
	 * Default Constructor
	 */
	public AreaSession() {
		// Every area session owns an LLAreaTrigger; SessionManager sets the trigger's id on add.
		trigger = new LLAreaTrigger();
	}

}
