package com.tcs.la.platform.log.appender;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends to a log file. Once the file passes maxBytes it is rolled: path becomes path.1,
 * path.1 becomes path.2 and so on, keeping maxFiles files in all.
 */
public class FileLogAppender implements LogAppender {
	private final String path;
	private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
	private Writer writer;
	private int maxFiles = 5;
	private int maxBytes = 512 * 1024;

	public FileLogAppender(String path) {
		this.path = path;
	}

	public synchronized void openWriter() throws IOException {
		writer = new FileWriter(path, true);
	}

	public synchronized void setLimits(int maxFiles, int maxBytes) {
		this.maxFiles = maxFiles;
		this.maxBytes = maxBytes;
	}

	@Override
	public synchronized void append(String tag, int level, String msg) {
		if (writer == null) {
			return;
		}
		try {
			writer.write(format.format(new Date()) + " " + level + " " + tag + ": " + msg + "\n");
			writer.flush();
			if (new File(path).length() > maxBytes) {
				roll();
			}
		} catch (IOException e) {
			// A log that can't be written drops the message; logging never fails the caller.
		}
	}

	private void roll() throws IOException {
		writer.close();
		new File(path + "." + (maxFiles - 1)).delete();
		for (int i = maxFiles - 2; i >= 1; i--) {
			new File(path + "." + i).renameTo(new File(path + "." + (i + 1)));
		}
		if (maxFiles > 1) {
			new File(path).renameTo(new File(path + ".1"));
		} else {
			new File(path).delete();
		}
		openWriter();
	}
}
