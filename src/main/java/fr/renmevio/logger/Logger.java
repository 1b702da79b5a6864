/*
 * Declares a named, leveled logger that is also an Appendable and Flushable: callers send plain or
 * colored messages at info (write), error or debug severity, optionally with arguments, and attach
 * appenders that do the output.
 */
package fr.renmevio.logger;

import fr.renmevio.logger.appender.Appender;
import fr.renmevio.logger.utils.Color;
import fr.renmevio.logger.utils.Level;

import java.io.Flushable;

public interface Logger extends Appendable, Flushable {
    void addAppender(Appender appender);
    String getName();
    Level getLevel();
    void setLevel(Level level);
    void write(Object message);
    void write(Object message, Object... args);
    void write(Color color, Object message);
    void write(Color color, Object message, Object... args);
    void error(Object message);
    void error(Object message, Object... args);
    void error(Color color, Object message);
    void error(Color color, Object message, Object... args);
    void debug(Object message);
    void debug(Object message, Object... args);
    void debug(Color color, Object message);
    void debug(Color color, Object message, Object... args);
    /**
     * Redeclares Appendable.append without IOException and with a Logger return type, so calls
     * chain and need no try block.
     */
    Logger append(CharSequence csq);
    Logger append(CharSequence csq, int start, int end);
    Logger append(char c);
    void clear();
    /**
     * Redeclared without Flushable's IOException, so callers need not catch it.
     */
    void flush();
}
