/*
 * Sets up a logger named Example that prints each record to the console and also writes it to
 * target/logs/example.log with an HH:mm:ss time prefix, then sends three kinds of record.
 */
import fr.renmevio.logger.Logger;
import fr.renmevio.logger.LoggerFactory;
import fr.renmevio.logger.appender.ConsoleAppender;
import fr.renmevio.logger.appender.FileAppender;
import fr.renmevio.logger.formatter.TimeFormatter;
import fr.renmevio.logger.utils.Color;

public class Example {
    public static void main(String[] args) {
        Logger logger = LoggerFactory.getLogger("Example");
        logger.addAppender(new ConsoleAppender());
        logger.addAppender(new FileAppender("target/logs", "example.log", new TimeFormatter("HH:mm:ss")));
        logger.write("Hello from the example");
        logger.write(Color.GREEN, "A coloured line");
        // Placeholders are filled from left to right, so this line reads 1 + 2 = 3.
        logger.write("{} + {} = {}", 1, 2, 3);
        // The file appender holds records back, and this factory-wide flush writes them to the
        // file.
        LoggerFactory.flush();
    }
}
