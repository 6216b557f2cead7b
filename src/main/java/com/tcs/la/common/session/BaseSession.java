/*
 * Gives every session a trigger and authorization info, both null after this constructor. The area
 * and periodic subclasses then install their trigger, and toString prints null for either when
 * unset.
 */
package com.tcs.la.common.session;

import com.tcs.la.common.trigger.Trigger;

/**
 * A basic defaulting environment for a LGSession.
 */
public abstract class BaseSession extends Session {

	public Trigger trigger = null;
	
	public AuthInfo info = null;
	
	public BaseSession()
    {
            trigger = null;
            info = null;
    }

	public String toString() {
		return new StringBuffer()
			.append(super.toString())
			.append(" Info:")
			.append(info == null ? "null" : "[" + info.toString() + " ]")
			.append(" Trigger:")
			.append(trigger == null ? "null" : trigger.toString())
			.toString();
	}

}
