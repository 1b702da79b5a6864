package fr.renmevio.logger.formatter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Prefixes each message with the current time in the given SimpleDateFormat pattern, followed by a
 * space. For example, "HH:mm" at 9:05 gives "09:05 message". A new SimpleDateFormat is built on
 * every call, so an invalid pattern fails at format time.
 */
public class TimeFormatter implements Formatter {
    private final String pattern;

    public TimeFormatter(String pattern) {
        this.pattern = pattern;
    }

    @Override
    public String format(String message) {
        return String.format("%s %s", new SimpleDateFormat(pattern).format(new Date()), message);
    }
}
