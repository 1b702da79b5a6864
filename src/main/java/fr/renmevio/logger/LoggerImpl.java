/*
 * Filters each message against the logger's level and, if it passes, sends it to every appender in
 * the order they were added. Overloads that take arguments first fill "{}" placeholders. Overloads
 * that take a color pass it through to the appenders. The append, clear and flush methods forward
 * to the same appender list.
 */
package fr.renmevio.logger;

import fr.renmevio.logger.appender.Appender;
import fr.renmevio.logger.utils.Color;
import fr.renmevio.logger.utils.Level;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class LoggerImpl implements Logger {
    private final String name;
    /**
     * With no appenders, every message passes the level check and then goes nowhere.
     */
    private List<Appender> appenders = new ArrayList<>(5);
    /**
     * Starts at INFO, so write and error messages go out and debug messages are dropped.
     */
    private Level level = Level.INFO;

    /**
     * Package-private, so outside this package loggers are created through LoggerFactory.
     */
    LoggerImpl(String name) {
        this.name = name;
    }

    @Override
    public void addAppender(Appender appender) {
        appenders.add(appender);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Level getLevel() {
        return level;
    }

    @Override
    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public void write(Object message) {
        // Info messages need a level number of at least 2: INFO (2), DEBUG (3) and ALL (4) pass,
        // while ERROR (1) and OFF (0) return here.
        if(level.getLevel()<Level.INFO.getLevel())
            return;
        // The message object goes through unchanged, so an appender can still see that it is an
        // Exception.
        for (Appender appender : appenders)
            appender.write(message);
    }

    @Override
    public void write(Object message, Object... args) {
        if(level.getLevel()<Level.INFO.getLevel())
            return;
        // A null message throws NullPointerException here, as does a null argument below.
        String text = message.toString();
        // Each argument replaces the first remaining "{}". For example, ("{} of {}", 3, 10, 99)
        // gives "3 of 10": the loop stops at 99 because no placeholder is left. Extra placeholders
        // stay as literal "{}". The result is a String, so an Exception passed as the message
        // reaches appenders as text only.
        for (Object arg : args) {
            if(!text.contains("{}"))
                break;
            // quoteReplacement keeps "$" and "\" in an argument literal. Without it, replaceFirst
            // would treat them as group references or escapes.
            text = text.replaceFirst("\\{\\}", Matcher.quoteReplacement(arg.toString()));
        }
        for (Appender appender : appenders)
            appender.write(text);
    }

    @Override
    public void write(Color color, Object message) {
        if(level.getLevel()<Level.INFO.getLevel())
            return;
        for (Appender appender : appenders)
            appender.write(color, message);
    }

    @Override
    public void write(Color color, Object message, Object... args) {
        if(level.getLevel()<Level.INFO.getLevel())
            return;
        String text = message.toString();
        for (Object arg : args) {
            if(!text.contains("{}"))
                break;
            text = text.replaceFirst("\\{\\}", Matcher.quoteReplacement(arg.toString()));
        }
        for (Appender appender : appenders)
            appender.write(color, text);
    }

    @Override
    public void error(Object message) {
        // Error messages need a level number of at least 1, so only OFF suppresses them.
        if(level.getLevel()<Level.ERROR.getLevel())
            return;
        for (Appender appender : appenders)
            appender.write(message);
    }

    @Override
    public void error(Object message, Object... args) {
        if(level.getLevel()<Level.ERROR.getLevel())
            return;
        String text = message.toString();
        for (Object arg : args) {
            if(!text.contains("{}"))
                break;
            text = text.replaceFirst("\\{\\}", Matcher.quoteReplacement(arg.toString()));
        }
        for (Appender appender : appenders)
            appender.write(text);
    }

    @Override
    public void error(Color color, Object message) {
        if(level.getLevel()<Level.ERROR.getLevel())
            return;
        for (Appender appender : appenders)
            appender.write(color, message);
    }

    @Override
    public void error(Color color, Object message, Object... args) {
        if(level.getLevel()<Level.ERROR.getLevel())
            return;
        String text = message.toString();
        for (Object arg : args) {
            if(!text.contains("{}"))
                break;
            text = text.replaceFirst("\\{\\}", Matcher.quoteReplacement(arg.toString()));
        }
        for (Appender appender : appenders)
            appender.write(color, text);
    }

    @Override
    public void debug(Object message) {
        // Debug messages need DEBUG (3) or ALL (4).
        if(level.getLevel()<Level.DEBUG.getLevel())
            return;
        for (Appender appender : appenders)
            appender.write(message);
    }

    @Override
    public void debug(Object message, Object... args) {
        if(level.getLevel()<Level.DEBUG.getLevel())
            return;
        String text = message.toString();
        for (Object arg : args) {
            if(!text.contains("{}"))
                break;
            text = text.replaceFirst("\\{\\}", Matcher.quoteReplacement(arg.toString()));
        }
        for (Appender appender : appenders)
            appender.write(text);
    }

    @Override
    public void debug(Color color, Object message) {
        if(level.getLevel()<Level.DEBUG.getLevel())
            return;
        for (Appender appender : appenders)
            appender.write(color, message);
    }

    @Override
    public void debug(Color color, Object message, Object... args) {
        if(level.getLevel()<Level.DEBUG.getLevel())
            return;
        String text = message.toString();
        for (Object arg : args) {
            if(!text.contains("{}"))
                break;
            text = text.replaceFirst("\\{\\}", Matcher.quoteReplacement(arg.toString()));
        }
        for (Appender appender : appenders)
            appender.write(color, text);
    }

    @Override
    public LoggerImpl append(CharSequence csq) {
        // Appended text is logged at info level, and each call becomes a separate message, so with
        // ConsoleAppender every append prints its own line.
        write(csq);
        return this;
    }

    @Override
    public LoggerImpl append(CharSequence csq, int start, int end) {
        write(csq.subSequence(start, end));
        return this;
    }

    @Override
    public LoggerImpl append(char c) {
        // The char is boxed to a Character and goes to write(Object), not to the varargs overload.
        write(c);
        return this;
    }

    @Override
    public void clear() {
        for (Appender appender : appenders) 
            appender.clear();
    }

    @Override
    public void flush() {
        for (Appender appender : appenders)
            appender.flush();
    }
}
