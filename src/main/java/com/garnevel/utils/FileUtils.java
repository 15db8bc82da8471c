package com.garnevel.utils;

import com.garnevel.utils.validation.Validator;

import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Properties;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

public final class FileUtils {

	private static final Logger LOGGER = Logger.getLogger(Logger.GLOBAL_LOGGER_NAME);

	private FileUtils() {}

	public static void writeToFile(List<String> fileContents, File file) throws IOException {
		Validator.checkEmptyList(fileContents);
		Validator.checkNull(file);

		FileOutputStream fstream = null;
		OutputStreamWriter out = null;
		BufferedWriter writer = null;

		try {
			fstream = new FileOutputStream(file);
			out = new OutputStreamWriter(fstream, "UTF8");
			writer = new BufferedWriter(out);

			for (String line : fileContents) {
				writer.write(line);
				writer.newLine();
			}
			writer.flush();

		} catch (IOException e) {
			// Write errors are logged here and passed to the caller.
			LOGGER.log(Level.SEVERE, e.getMessage());
			throw e;
		} finally {
			// Closing the BufferedWriter also closes the writer and stream beneath it.
			closeResource(writer);
		}
	}

	public static void closeResource(Closeable closeable) {
		try {
			// A null argument is ignored. Close failures are only logged.
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, e.getMessage());
		}
	}

	/**
	 * Loads properties file from the specified file.
	 * 
	 * @param properties
	 *            - a Properties object into which the properties should be loaded. Cannot be null.
	 * @param propertiesFile
	 *            - a File representing the file to be loaded into the properties object.
	 * @return - true if the file was read, false if reading failed.
	 */
	public static boolean loadProperties(Properties properties, File propertiesFile) {
		Validator.checkNull(properties);
		Validator.checkNull(propertiesFile);

		FileInputStream istream = null;
		try {
			istream = new FileInputStream(propertiesFile);
			properties.load(istream);
			return true;
		} catch (IOException e) {
			// A read failure is logged and false is returned. The properties object keeps whatever was loaded
			// before the failure.
			LOGGER.log(Level.SEVERE, e.toString());
			return false;
		} finally {
			closeResource(istream);
		}
	}

	/**
	 * Saves a property to the specified properties file.
	 * 
	 * @param key
	 *            - the String key of the property.
	 * @param value
	 *            - the String value associated with the key.
	 * @param propertiesFile
	 *            - a File representing the file where the properties are to be saved.
	 */
	public static void saveProperty(String key, String value, File propertiesFile) {
		Validator.checkEmptyString(key);
		Validator.checkNull(value);
		Validator.checkNull(propertiesFile);

		Properties properties = new Properties();

		// Create the file if need be.
		try {
			// If the file cannot be created, nothing is saved and the method returns.
			if (!propertiesFile.exists()) {
				propertiesFile.createNewFile();
			}
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, e.toString());
			return;
		}

		// A file that cannot be read is left as it is, so its other keys are not lost.
		if (!loadProperties(properties, propertiesFile)) {
			return;
		}
		properties.setProperty(key, value);

		FileOutputStream ostream = null;
		try {
			ostream = new FileOutputStream(propertiesFile);

			// The stream is opened only after loading, because opening it empties the file; the
			// store then rewrites every existing key plus this one.
			properties.store(ostream, " This file stores properties for the application.");
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, e.toString());
		} finally {
			closeResource(ostream);
		}
	}

	/**
	 * Gets the String value associated with the supplied key.
	 * 
	 * @param key
	 *            - the String key of the property to obtain.
	 * @param propertiesFile
	 *            - a File representing the file containing the properties.
	 * @return - the String value associated with the key.
	 */
	public static String getProperty(String key, File propertiesFile) {
		Validator.checkEmptyString(key);
		Validator.checkNull(propertiesFile);

		Properties properties = new Properties();

		// Checked first so a missing file returns null quietly instead of loadProperties logging
		// an error.
		if (!propertiesFile.exists()) {
			LOGGER.log(Level.INFO, propertiesFile.getAbsolutePath() + " does not exist");
			return null;
		}

		loadProperties(properties, propertiesFile);
		return properties.getProperty(key);
	}

	/**
	 * Gets the Integer value associated with the supplied key.
	 * 
	 * @param key
	 *            - the String key of the property to obtain.
	 * @param propertiesFile
	 *            - a File representing the file containing the properties.
	 * @return - the Integer value associated with the key.
	 */
	public static Integer getIntProperty(String key, File propertiesFile) {
		Validator.checkEmptyString(key);
		Validator.checkNull(propertiesFile);

		String value = getProperty(key, propertiesFile);
		if (value == null) {
			return null;
		}
		try {
			// Returns null for a missing key or a non-integer value such as "12a".
			return Integer.parseInt(value);
		} catch (NumberFormatException nfe) {
			return null;
		}
	}

	/**
	 * Gets the Boolean value associated with the supplied key.
	 * 
	 * @param key
	 *            - the String key of the property to obtain.
	 * @param propertiesFile
	 *            - a File representing the file containing the properties.
	 * @return - the Boolean value associated with the key.
	 */
	public static Boolean getBooleanProperty(String key, File propertiesFile) {
		Validator.checkEmptyString(key);
		Validator.checkNull(propertiesFile);

		String value = getProperty(key, propertiesFile);
		if (value == null) {
			// A missing file or key gives false here, not null.
			return false;
		}
		// Only "true", in any case, gives true. For example, "yes" or "1" gives false.
		return Boolean.parseBoolean(value);
	}

	/**
	 * Configure logger to write to file instead.
	 * 
	 * @param logger
	 *            - the Logger which will receive the handler
	 * @param logFileSize
	 *            - the max size, in bytes, of a log file.
	 * @param numberOfLogsToKeep
	 *            - the number of log files to maintain.
	 * @param nameOfLogFile
	 *            - the name of the log file to use.
	 */
	public static void configureLogger(Logger logger, int logFileSize, int numberOfLogsToKeep, String nameOfLogFile) {
		FileHandler fileHandler = null;

		try {
			// Second argument is log file size, in bytes.
			fileHandler = new FileHandler(nameOfLogFile, logFileSize, numberOfLogsToKeep, true);
			fileHandler.setEncoding("UTF-8");
			fileHandler.setFormatter(new SimpleFormatter());
		} catch (SecurityException e) {
			logger.log(Level.SEVERE, e.getMessage());
			return;
		} catch (IOException e) {
			logger.log(Level.SEVERE, e.getMessage());
			return;
		}

		// Remove current handlers.
		for (Handler handler : logger.getHandlers()) {
			logger.removeHandler(handler);
			handler.close();
		}

		// Add fileHandler.
		logger.addHandler(fileHandler);
	}
}
