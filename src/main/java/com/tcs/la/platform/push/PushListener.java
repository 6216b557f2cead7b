package com.tcs.la.platform.push;

/**
 * Receives the messages of a PushManager.
 */
public interface PushListener {
	public void onMessage(PushMessage message);
}
