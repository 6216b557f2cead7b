/*
 * Timer task for one request: when its delay passes, it marks the manager timed out and closes the
 * manager's current connection.
 */
package com.tcs.xlsa.request;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
	final GenericRequestManager manager;

	TimeoutTask(GenericRequestManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.setTimedOut(true);
		manager.closeConnection();
	}
}
