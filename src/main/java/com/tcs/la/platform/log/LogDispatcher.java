package com.tcs.la.platform.log;

import com.tcs.la.platform.log.appender.LogAppender;

import java.util.Vector;

/**
 * Logger that hands each message whose level is at most its own level to every appender.
 * At level 0 nothing is written.
 */
public class LogDispatcher implements Logger {
	private static final String DEFAULT_TAG = "XLSA";

	private final Vector<LogAppender> appenders = new Vector<LogAppender>();
	private int level = 0;

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	public void addAppender(LogAppender appender) {
		appenders.addElement(appender);
	}

	@Override
	public void write(String tag, int level, String msg) {
		if (level <= this.level) {
			synchronized (appenders) {
				for (LogAppender appender : appenders) {
					appender.append(tag, level, msg);
				}
			}
		}
	}

	@Override
	public void log(int level, String msg) {
		write(DEFAULT_TAG, level, msg);
	}
}
