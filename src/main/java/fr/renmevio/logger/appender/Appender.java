/*
 * Output target for a logger: writes plain or colored messages through a replaceable Formatter,
 * and can clear and flush its destination.
 */
package fr.renmevio.logger.appender;

import fr.renmevio.logger.formatter.Formatter;
import fr.renmevio.logger.utils.Color;

import java.io.Flushable;

public interface Appender extends Flushable {
    Formatter getFormatter();
    void setFormatter(Formatter formatter);
    void write(Object message);
    void write(Color color, Object message);
    void clear();
    void flush();
}
