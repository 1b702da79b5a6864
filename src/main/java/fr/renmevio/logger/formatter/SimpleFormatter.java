package fr.renmevio.logger.formatter;

/**
 * Pass-through formatter shared as a single instance. Appenders use it by default, so their
 * messages are written unchanged.
 */
public class SimpleFormatter implements Formatter {

    private static Formatter instance = new SimpleFormatter();

    private SimpleFormatter() {

    }

    public static Formatter getInstance() {
        return instance;
    }

    @Override
    public String format(String message) {
        return message;
    }
}
