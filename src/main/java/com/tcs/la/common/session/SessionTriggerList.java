package com.tcs.la.common.session;

import com.tcs.la.common.trigger.Trigger;
import com.tcs.la.common.trigger.TriggerList;

/** 
 * An implementation of the TriggerList interface. It contains the
 * triggers of all area and periodic sessions.
 */
class SessionTriggerList implements TriggerList {

	private final SessionManager manager;
	
	private final int size;
	
	/**
	 * setChanged is the only writer. SessionManager.processLocation reads the flag after
	 * evaluation.
	 */
	private boolean changed;
	
	private Trigger[] triggers;
	
	/**
	 * Construct a SessionTriggerList from the SessionManager.
	 * Consider only areas and periodics. Changed is reset.
	 */
	public SessionTriggerList(SessionManager manager) {
		this.manager = manager;
		// Counts area and periodic sessions only; single locates have no trigger.
		this.size = manager.getAreaCount() + manager.getPeriodicCount();
		// With no such sessions, triggers stays null and getTrigger would throw
		// NullPointerException.
		if(size <= 0) {
			return;
		}
		int j = 0;
		this.triggers = new Trigger[size];
		// Triggers are collected in session order, and the reserved null slot is skipped.
		for(int i=0; i < manager.getSessionCount(); i++) {
			if (manager.getSession(i) instanceof AreaSession)
			{
				triggers[j++] = ((AreaSession)
				manager.getSession(i)).trigger;
				if (j > size)
					return;
			}
			if (manager.getSession(i) instanceof PeriodicSession)
			{
				triggers[j++] = ((PeriodicSession) manager.getSession(i)).trigger;
				if (j > size)
					return;
			}
		}
	}
	
	public int size() {
		return size;
	}
	
	public Trigger getTrigger(int idx) {
		return triggers[idx];
	}
	
	public void setChanged(boolean changed) {
		this.changed = changed;
	}
	
	public boolean isChanged() {
		return changed;
	}

}
