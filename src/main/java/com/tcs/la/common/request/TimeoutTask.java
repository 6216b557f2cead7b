/*
 * Runs on the manager's Timer once a request's timeout elapses. It marks the manager as timed out
 * and closes the current connection, so the worker's next timeout check reports -3.
 */
package com.tcs.la.common.request;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final RequestManagerImpl manager;

    TimeoutTask(RequestManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.setTimedOut(true);
        this.manager.closeConnection();
    }
}
