package com.tcs.core.lang.util;

import com.tcs.core.util.common.ObjectQueue;

/**
 * Event queue base: a blocking FIFO. dequeue waits until an object is enqueued.
 */
public class BaseObject {
	private final ObjectQueue queue = new ObjectQueue();

	public void enqueue(Object item) {
		queue.put(item);
	}

	public Object dequeue() {
		return queue.take();
	}

	public int size() {
		return queue.size();
	}
}
