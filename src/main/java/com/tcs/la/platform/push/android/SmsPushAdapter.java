package com.tcs.la.platform.push.android;

import com.tcs.la.platform.push.PushListener;
import com.tcs.la.platform.push.PushMessage;

/**
 * Bridges the SMS receiver to a push manager. The receiver is created by the system, so the link
 * is static: while started, this is the adapter the receiver hands its messages to.
 */
public class SmsPushAdapter {
	private PushListener listener;

	public void setListener(PushListener listener) {
		this.listener = listener;
	}

	public void start() {
		XLSAAndroidSMSReceiver.setAdapter(this);
	}

	public void stop() {
		XLSAAndroidSMSReceiver.setAdapter(null);
	}

	void deliver(String body) {
		if (listener != null) {
			listener.onMessage(new PushMessage(body));
		}
	}
}
