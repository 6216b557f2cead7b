package com.tcs.core.util.common;

import java.util.Vector;

/**
 * Unbounded thread-safe FIFO. take() blocks until an object is put and throws no checked
 * exception: an interrupt while waiting is kept and set again on return.
 */
public class ObjectQueue {
	private final Vector<Object> items = new Vector<Object>();

	public synchronized void put(Object item) {
		items.addElement(item);
		notifyAll();
	}

	public synchronized Object take() {
		boolean interrupted = false;
		while (items.isEmpty()) {
			try {
				wait();
			} catch (InterruptedException e) {
				interrupted = true;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
		return items.remove(0);
	}

	public synchronized int size() {
		return items.size();
	}

	public synchronized void clear() {
		items.removeAllElements();
	}
}
