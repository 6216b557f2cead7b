/*
 * Pairs a trigger id with an event type such as 101, 102, 105 or 2.
 */
package com.tcs.la.common.trigger;

public class TriggerEvent {
	public TriggerEvent(int triggerId, int eventType) {
		this.triggerId = triggerId;
		this.eventType = eventType;
	}
	public int triggerId;
	public int eventType;
}
