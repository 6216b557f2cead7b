/*
 * Mutable context that SessionManager hands once to its TriggerManager and refills with position,
 * enabled flag and a fresh trigger list before each evaluation. Only package code can set it,
 * while the trigger side reads it through the getters.
 */
package com.tcs.la.common.session;

import com.tcs.la.common.trigger.TriggerContext;
import com.tcs.la.common.trigger.TriggerList;
import com.tcs.la.platform.location.LocationFix;

/**
 * An implementation of the TriggerContext for LGSessions.
 */
class TriggerState implements TriggerContext {

	private LocationFix location;
	
	private boolean enabled;
	
	private TriggerList triggers;
	
	TriggerState() {
		
	}
	
	public boolean isActive() {
		return enabled;
	}
	
	public LocationFix getPosition() {
		return location;
	}
	
	public TriggerList getTriggers() {
		return triggers;	
	}
	
	void setTriggers(TriggerList triggers) {
		this.triggers = triggers;
	}
	
	void setLocation(LocationFix location) {
		this.location = location;
	}
	
	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
}
