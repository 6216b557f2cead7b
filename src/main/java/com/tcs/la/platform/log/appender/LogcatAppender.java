package com.tcs.la.platform.log.appender;

import android.util.Log;

/**
 * Writes to the system log under one target name: level 1 as error, 2 as warning, others as
 * debug.
 */
public class LogcatAppender implements LogAppender {
	private final String target;

	public LogcatAppender(String target) {
		this.target = target;
	}

	@Override
	public void append(String tag, int level, String msg) {
		int priority = level == 1 ? Log.ERROR : level == 2 ? Log.WARN : Log.DEBUG;
		Log.println(priority, target, tag + ": " + msg);
	}
}
