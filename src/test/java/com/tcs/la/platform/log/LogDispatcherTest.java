/*
 * Checks that LogDispatcher passes on only messages at or below its level, and that a
 * FileLogAppender limited to 200 bytes rolls its file into numbered backups, keeping two.
 */
package com.tcs.la.platform.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tcs.la.platform.log.appender.FileLogAppender;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogDispatcherTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesUpToItsLevelAndRollsTheFile() throws IOException {
		File log = new File(folder.getRoot(), "log.txt");
		FileLogAppender file = new FileLogAppender(log.getPath());
		file.openWriter();
		// With 3 as the first limit the test finds log.txt.1 and log.txt.2 but no log.txt.3, and
		// the live file stays within 200 bytes.
		file.setLimits(3, 200);
		LogDispatcher logger = new LogDispatcher();
		// Level 2 admits levels 1 and 2 only; the level-3 message leaves the file empty.
		logger.setLevel(2);
		logger.addAppender(file);

		logger.write("Test", 3, "debug is above the level");
		assertEquals(0, log.length());
		for (int i = 0; i < 20; i++) {
			logger.write("Test", 1, "error number " + i);
		}
		logger.log(2, "last warning");

		// log writes under the tag XLSA, and the last line survives the rolls because it lands in
		// the live file.
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("XLSA: last warning"));
		assertTrue(log.length() <= 200);
		assertTrue(new File(log.getPath() + ".1").exists());
		assertTrue(new File(log.getPath() + ".2").exists());
		assertFalse(new File(log.getPath() + ".3").exists());
	}
}
