package com.tcs.la.platform.sms;

public interface SmsSender {
	/**
	 * port is passed straight through; callers may pass null, as the MDN echo sender does.
	 */
	public void sendMessage(String number, String port, String text);
}
