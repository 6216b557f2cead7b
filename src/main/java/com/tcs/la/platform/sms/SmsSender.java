package com.tcs.la.platform.sms;

public interface SmsSender {
	/**
	 * port is only carried in the sent result ("src"); the text goes through the default service
	 * centre. Callers may pass null, as the MDN echo sender does.
	 */
	public void sendMessage(String number, String port, String text);
}
