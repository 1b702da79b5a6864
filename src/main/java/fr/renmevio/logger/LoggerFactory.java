/*
 * Hands out loggers: one shared default logger, plus named loggers created on first request and
 * kept for reuse. Loading the class installs Jansi's ANSI console support so color codes can be
 * rendered.
 */
package fr.renmevio.logger;

import java.util.HashMap;
import java.util.Map;

import org.fusesource.jansi.AnsiConsole;

public final class LoggerFactory {
    /**
     * The default logger is kept apart from the map, so getLogger("Default") returns a different
     * instance.
     */
    private static Logger logger = new LoggerImpl("Default");
    private static Map<String, Logger> loggers = new HashMap<>(5);

    static {
        AnsiConsole.systemInstall();
    }

    private LoggerFactory() {
    }

    public static Logger getLogger() {
        return logger;
    }

    public static Logger getLogger(String name) {
        // A name seen for the first time gets a new logger with no appenders.
        if (!loggers.containsKey(name))
            loggers.put(name, new LoggerImpl(name));
        return loggers.get(name);
    }

    public static void setLogger(String name, Logger logger) {
        // Replaces any logger already registered under the name.
        loggers.put(name, logger);
    }

    public static void flush() {
        logger.flush();
        for (Logger log : loggers.values()) {
            log.flush();
        }
    }
}
