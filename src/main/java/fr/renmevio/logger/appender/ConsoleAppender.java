/*
 * Writes formatted messages to a PrintStream, System.out by default. Colored writes wrap the
 * message in an ANSI color code and a reset. clear sends a screen-erase sequence.
 */
package fr.renmevio.logger.appender;

import fr.renmevio.logger.formatter.Formatter;
import fr.renmevio.logger.formatter.SimpleFormatter;
import fr.renmevio.logger.utils.Color;

import java.io.PrintStream;

public class ConsoleAppender implements Appender {
    /**
     * The shared SimpleFormatter writes messages unchanged until another formatter is set.
     */
    private Formatter formatter = SimpleFormatter.getInstance();
    private PrintStream out;

    public ConsoleAppender() {
        this.out = System.out;
    }

    public ConsoleAppender(PrintStream out) {
        this.out = out;
    }

    public ConsoleAppender(PrintStream out, Formatter formatter) {
        this.out = out;
        this.formatter = formatter;
    }

    @Override
    public Formatter getFormatter() {
        return formatter;
    }

    @Override
    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
    }

    @Override
    public void write(Object message) {
        // A null stream turns every method into a no-op.
        if(out == null)
            return;
        // Exceptions print their stack trace and skip the formatter.
        if(message instanceof Exception) {
            ((Exception) message).printStackTrace(out);
            return;
        }
        out.println(formatter.format(message.toString()));
    }

    @Override
    public void write(Color color, Object message) {
        if(out == null)
            return;
        // The color code goes out before the line and the reset after its newline. Because this
        // calls write(Object), stack traces are colored too.
        out.print(color);
        write(message);
        // reset ANSI attributes
        out.print("\u001b[0m");
    }

    @Override
    public void clear() {
        if(out == null)
            return;
        // cursor home, then erase screen
        out.println("\u001b[H\u001b[2J");
    }

    @Override
    public void flush() {
        if(out == null)
            return;
        out.flush();
    }
}
