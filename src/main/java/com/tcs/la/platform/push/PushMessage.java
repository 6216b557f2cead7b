package com.tcs.la.platform.push;

/**
 * A message pushed to the device, as its adapter received it.
 */
public class PushMessage {
	private final String body;

	public PushMessage(String body) {
		this.body = body;
	}

	public String getBody() {
		return body;
	}
}
