/*
 * A background thread sleeps until an absolute expiry time in milliseconds, then calls the
 * activity's onTimeout. The callback is skipped if cancel cleared the active flag first; a plain
 * interrupt only ends the wait early.
 */
package com.tcs.xlsa.ui.android;

public class ExpiryTimerThread extends Thread {
    final BaseActivity activity;
    private long expiry = 0;
    private boolean active = true;

    public ExpiryTimerThread(BaseActivity activity, long expiry) {
        super();
        this.activity = activity;
        this.expiry = expiry;

    }

    public void cancel() {
        active = false;
        this.interrupt();
    }

    @Override
    public void run() {
        try {
            long wait = expiry - System.currentTimeMillis();
            // An expiry already in the past, as after a late restore, skips the sleep and times
            // out at once.
            if (wait > 0) {
                sleep(wait);
            }
        } catch (InterruptedException ex) {
        }

        if (active) {
            activity.onTimeout();
        }

    }

}
