package com.tcs.la.platform.push;

/**
 * Hands the messages its adapters receive to the listeners while started.
 */
public interface PushManager {

	public void start();

	public void stop();

	public void addListener(PushListener listener);

	public void removeListener(PushListener listener);
}
