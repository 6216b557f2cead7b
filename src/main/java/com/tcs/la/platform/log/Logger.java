package com.tcs.la.platform.log;

/**
 * The debug log. Levels: 1 error, 2 warning, 3 debug. The native trigger library receives this
 * interface, so its name and write keep their form.
 */
public interface Logger {

	/** Writes msg under tag when level is within the log's level. */
	public void write(String tag, int level, String msg);

	/** Writes msg under the log's default tag. */
	public void log(int level, String msg);
}
