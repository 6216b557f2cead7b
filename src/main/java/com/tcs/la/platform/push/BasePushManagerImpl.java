package com.tcs.la.platform.push;

import com.tcs.la.platform.push.android.SmsPushAdapter;

import java.util.Vector;

/**
 * PushManager over its adapters: while started, each message an adapter receives goes to every
 * listener.
 */
public class BasePushManagerImpl implements PushManager, PushListener {
	private final Vector<SmsPushAdapter> adapters = new Vector<SmsPushAdapter>();
	private final Vector<PushListener> listeners = new Vector<PushListener>();

	public void addAdapter(SmsPushAdapter adapter) {
		adapter.setListener(this);
		adapters.addElement(adapter);
	}

	@Override
	public void start() {
		for (SmsPushAdapter adapter : adapters) {
			adapter.start();
		}
	}

	@Override
	public void stop() {
		for (SmsPushAdapter adapter : adapters) {
			adapter.stop();
		}
	}

	@Override
	public void addListener(PushListener listener) {
		listeners.addElement(listener);
	}

	@Override
	public void removeListener(PushListener listener) {
		listeners.removeElement(listener);
	}

	/** Hands a message from an adapter to the listeners. */
	@Override
	public void onMessage(PushMessage message) {
		Object[] targets = listeners.toArray();
		for (int i = 0; i < targets.length; i++) {
			((PushListener) targets[i]).onMessage(message);
		}
	}
}
