package fr.renmevio.logger.formatter;

/**
 * Turns a message into the text an appender writes, one call per message.
 */
public interface Formatter {
    String format(String message);
}
