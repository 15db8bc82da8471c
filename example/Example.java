/*
 * Writes two lines to notes.txt in the folder named by the first argument, stores two settings in
 * app.properties, sends a logger's output to example.log, then prints the retries and verbose
 * settings read back as String, Integer and Boolean.
 */
import com.garnevel.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

public class Example {

	public static void main(String[] args) throws IOException {
		// Running without an argument makes args[0] throw ArrayIndexOutOfBoundsException.
		File dir = new File(args[0]);
		FileUtils.writeToFile(List.of("first line", "second line"), new File(dir, "notes.txt"));

		File settings = new File(dir, "app.properties");
		FileUtils.saveProperty("retries", "3", settings);
		// The second save keeps retries, so both keys end up in the file.
		FileUtils.saveProperty("verbose", "true", settings);

		Logger logger = Logger.getLogger("example");
		FileUtils.configureLogger(logger, 100000, 2, new File(dir, "example.log").getPath());
		logger.info("example ran");

		System.out.println("retries as String: " + FileUtils.getProperty("retries", settings));
		System.out.println("retries as Integer: " + FileUtils.getIntProperty("retries", settings));
		System.out.println("verbose as Boolean: " + FileUtils.getBooleanProperty("verbose", settings));
	}
}
