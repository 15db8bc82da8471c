/*
 * Exercises FileUtils against files in a JUnit temporary folder: writing UTF-8 lines, refusing bad
 * arguments, closing resources, loading, saving and typed reading of properties, and sending a
 * logger to a file. The tests expect failures to be reported through the global logger. An extra
 * handler on that logger gathers its records into a list, so a test checks whether a failure was
 * logged by looking at the list. The handler is attached before each test and detached after it.
 */
package com.garnevel.utils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileUtilsTest {

	@TempDir
	File dir;

	/**
	 * JUnit creates a new test instance for each test method by default, so each test starts with
	 * an empty list.
	 */
	private final List<LogRecord> logged = new ArrayList<>();

	private final Handler capture = new Handler() {
		@Override
		public void publish(LogRecord record) {
			logged.add(record);
		}

		@Override
		public void flush() {}

		@Override
		public void close() {}
	};

	@BeforeEach
	void captureLog() {
		Logger.getGlobal().addHandler(capture);
	}

	@AfterEach
	void releaseLog() {
		// Without this removal, each test would leave another handler on the shared global logger.
		Logger.getGlobal().removeHandler(capture);
	}

	@Test
	void writeToFileWritesUtf8LinesAndPassesOnFailure() throws IOException {
		File file = new File(dir, "out.txt");
		FileUtils.writeToFile(List.of("first", "żółć €"), file);

		assertEquals(List.of("first", "żółć €"), Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));

		// Writing to /dev/full fails as on a full disk.
		assertThrows(IOException.class, () -> FileUtils.writeToFile(List.of("line"), new File("/dev/full")));
		// The failure is both thrown to the caller and logged.
		assertFalse(logged.isEmpty());
	}

	@Test
	void badArgumentsAreRefused() {
		File file = new File(dir, "app.properties");
		assertThrows(IllegalArgumentException.class, () -> FileUtils.writeToFile(Collections.emptyList(), file));
		assertThrows(IllegalArgumentException.class, () -> FileUtils.writeToFile(null, file));
		assertThrows(IllegalArgumentException.class, () -> FileUtils.writeToFile(List.of("line"), null));
		assertThrows(IllegalArgumentException.class, () -> FileUtils.saveProperty("key", null, file));
		assertThrows(IllegalArgumentException.class, () -> FileUtils.getProperty("", file));
		assertThrows(IllegalArgumentException.class, () -> FileUtils.getIntProperty(null, file));
		// None of the refused calls may create the file, so the arguments are checked before the
		// file is touched.
		assertFalse(file.exists());
	}

	@Test
	void closeResourceClosesIgnoresNullAndLogsFailure() {
		// A one-element array lets the lambda set a flag, because a captured local variable must
		// be effectively final.
		boolean[] closed = new boolean[1];
		FileUtils.closeResource(() -> closed[0] = true);
		FileUtils.closeResource(null);
		assertTrue(closed[0]);
		// A null resource is skipped without logging anything.
		assertTrue(logged.isEmpty());

		Closeable failing = () -> {
			throw new IOException("close failed");
		};
		FileUtils.closeResource(failing);
		// The logged message is the IOException's own message.
		assertEquals("close failed", logged.get(0).getMessage());
	}

	@Test
	void loadPropertiesLoadsKeysAndLogsMissingFile() throws IOException {
		File file = new File(dir, "app.properties");
		Files.write(file.toPath(), List.of("name=value"));
		Properties properties = new Properties();
		FileUtils.loadProperties(properties, file);
		assertEquals("value", properties.getProperty("name"));

		// A missing file adds one log record and keeps the key that was already loaded, so the
		// size stays 1.
		FileUtils.loadProperties(properties, new File(dir, "missing.properties"));
		assertEquals(1, logged.size());
		assertEquals(1, properties.size());
	}

	@Test
	void savePropertyCreatesFileKeepsOtherKeysAndReplacesValue() {
		File file = new File(dir, "app.properties");
		FileUtils.saveProperty("a", "1", file);
		assertTrue(file.exists());

		FileUtils.saveProperty("b", "2", file);
		// Each save keeps the existing keys, so b survives while a changes from 1 to 3.
		FileUtils.saveProperty("a", "3", file);
		assertEquals("3", FileUtils.getProperty("a", file));
		assertEquals("2", FileUtils.getProperty("b", file));

		// A folder cannot be read, so nothing is written after the logged read failure.
		FileUtils.saveProperty("a", "1", dir);
		assertEquals(1, logged.size());
	}

	@Test
	void getPropertyGivesNullForMissingKeyOrFile() {
		File file = new File(dir, "app.properties");
		assertNull(FileUtils.getProperty("a", file));

		FileUtils.saveProperty("a", "1", file);
		// A missing key in an existing file also gives null.
		assertNull(FileUtils.getProperty("b", file));
	}

	@Test
	void getIntPropertyParsesIntegersOnly() {
		File file = new File(dir, "app.properties");
		FileUtils.saveProperty("answer", "42", file);
		FileUtils.saveProperty("bad", "12a", file);

		assertEquals(42, FileUtils.getIntProperty("answer", file));
		// A value that does not parse, such as 12a, gives null rather than an exception, and so
		// does a missing key.
		assertNull(FileUtils.getIntProperty("bad", file));
		assertNull(FileUtils.getIntProperty("missing", file));
	}

	@Test
	void getBooleanPropertyIsTrueOnlyForTrue() {
		File file = new File(dir, "app.properties");
		FileUtils.saveProperty("on", "TRUE", file);
		FileUtils.saveProperty("yes", "yes", file);

		// TRUE counts as true, so case is ignored; yes and a missing key both give false, never
		// null.
		assertTrue(FileUtils.getBooleanProperty("on", file));
		assertFalse(FileUtils.getBooleanProperty("yes", file));
		assertFalse(FileUtils.getBooleanProperty("missing", file));
	}

	@Test
	void configureLoggerReplacesHandlersWithLogFile() throws IOException {
		Logger logger = Logger.getLogger("configureLoggerTest");
		// Keeps records away from parent handlers, so only the handlers set on this logger see
		// them.
		logger.setUseParentHandlers(false);
		logger.addHandler(capture);

		// A path inside a folder that does not exist must leave the existing handlers as they
		// were.
		FileUtils.configureLogger(logger, 10000, 1, new File(dir, "missing/app.log").getPath());
		assertArrayEquals(new Handler[] { capture }, logger.getHandlers());

		File log = new File(dir, "app.log");
		FileUtils.configureLogger(logger, 10000, 1, log.getPath());
		logger.info("logged line");
		// Closing the handlers lets pending output reach the file before it is read back.
		for (Handler handler : logger.getHandlers()) {
			handler.close();
		}

		// capture is gone, so configuring replaces the logger's handlers instead of adding to
		// them.
		assertFalse(List.of(logger.getHandlers()).contains(capture));
		assertTrue(Files.readString(log.toPath()).contains("logged line"));
	}
}
