package com.tcs.la.platform.log.appender;

/**
 * A target to which LogDispatcher hands each message it lets through.
 */
public interface LogAppender {
	public void append(String tag, int level, String msg);
}
