/*
 * JUnit 5 tests that drive the logger through its public calls and check the text that ends up in
 * byte buffers or temporary files. The console helper attaches a ConsoleAppender over an in-memory
 * buffer. The lines helper turns that buffer into plain lines, so assertions can ignore colours.
 * The factory returns one instance per name, so each test takes its own name to keep appenders and
 * levels from leaking between tests.
 */
package fr.renmevio.logger;

import fr.renmevio.logger.appender.ConsoleAppender;
import fr.renmevio.logger.appender.FileAppender;
import fr.renmevio.logger.formatter.TimeFormatter;
import fr.renmevio.logger.utils.Color;
import fr.renmevio.logger.utils.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class LoggerTest {
    /**
     * Each record ends with the platform separator, so splitting and expected strings must use the
     * same one.
     */
    private static final String NL = System.lineSeparator();

    /**
     * Adds a console appender next to any the logger already has, and returns the buffer that
     * captures what it prints.
     */
    private static ByteArrayOutputStream console(Logger logger) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        logger.addAppender(new ConsoleAppender(new PrintStream(buffer)));
        return buffer;
    }

    /** The lines printed, with colour codes taken out. */
    private static List<String> lines(ByteArrayOutputStream buffer) {
        return Arrays.asList(buffer.toString().replaceAll("\u001b\\[[0-9;]*m", "").split(NL));
    }

    @Test
    void factoryGivesNamedLoggersAndFlushesThemAll(@TempDir Path dir) throws IOException {
        // The same name gives the same instance. The no-argument logger is not the one named
        // Default, and setLogger registers an existing logger under a second name.
        Logger named = LoggerFactory.getLogger("factory");
        assertSame(named, LoggerFactory.getLogger("factory"));
        assertNotSame(LoggerFactory.getLogger(), LoggerFactory.getLogger("Default"));
        LoggerFactory.setLogger("factory-set", named);
        assertSame(named, LoggerFactory.getLogger("factory-set"));

        named.addAppender(new FileAppender(dir.toString(), "named.log"));
        LoggerFactory.getLogger().addAppender(new FileAppender(dir.toString(), "default.log"));
        named.write("named");
        LoggerFactory.getLogger().write("default");
        // The file exists right after the appender is built, but it stays empty until a flush.
        assertEquals(Collections.emptyList(), Files.readAllLines(dir.resolve("named.log")));
        // A single factory flush reaches both the named and the default logger.
        LoggerFactory.flush();
        assertEquals(Collections.singletonList("named"), Files.readAllLines(dir.resolve("named.log")));
        assertEquals(Collections.singletonList("default"), Files.readAllLines(dir.resolve("default.log")));
    }

    /**
     * Runs all twelve write, error and debug overloads, then joins the lines with spaces. The
     * result shows which levels passed, and the RED forms print the same as the plain ones once
     * colours are stripped.
     */
    private static String emitEveryForm(Logger logger, ByteArrayOutputStream buffer) {
        buffer.reset();
        logger.write("w");
        logger.write("w{}", 1);
        logger.write(Color.RED, "w");
        logger.write(Color.RED, "w{}", 1);
        logger.error("e");
        logger.error("e{}", 1);
        logger.error(Color.RED, "e");
        logger.error(Color.RED, "e{}", 1);
        logger.debug("d");
        logger.debug("d{}", 1);
        logger.debug(Color.RED, "d");
        logger.debug(Color.RED, "d{}", 1);
        return String.join(" ", lines(buffer));
    }

    @Test
    void levelsFilterEveryForm() {
        Logger logger = LoggerFactory.getLogger("levels");
        ByteArrayOutputStream buffer = console(logger);
        String write = "w w1 w w1", error = "e e1 e e1", debug = "d d1 d d1";
        // At the default level, write and error records are printed but debug records are not.
        assertEquals(write + " " + error, emitEveryForm(logger, buffer));
        logger.setLevel(Level.ERROR);
        assertEquals(error, emitEveryForm(logger, buffer));
        logger.setLevel(Level.OFF);
        // OFF prints nothing. The empty buffer splits into one empty string, which joins to "".
        assertEquals("", emitEveryForm(logger, buffer));
        logger.setLevel(Level.DEBUG);
        assertEquals(write + " " + error + " " + debug, emitEveryForm(logger, buffer));
        logger.setLevel(Level.ALL);
        assertEquals(write + " " + error + " " + debug, emitEveryForm(logger, buffer));
    }

    @Test
    void argumentsFillInOrderInEveryForm() {
        Logger logger = LoggerFactory.getLogger("arguments");
        logger.setLevel(Level.ALL);
        ByteArrayOutputStream buffer = console(logger);
        // There are fewer arguments than placeholders, so the second {} stays as it is: "a 1 b
        // {}".
        logger.write("a {} b {}", 1);
        // "$1" and the backslash are special in regex replacement text, yet they come out
        // literally. "extra" has no placeholder left and is dropped.
        Object[] args = {"$1", "\\", "extra"};
        logger.write("a {} b {}", args);
        logger.write(Color.GREEN, "a {} b {}", args);
        logger.error("a {} b {}", args);
        logger.error(Color.GREEN, "a {} b {}", args);
        logger.debug("a {} b {}", args);
        logger.debug(Color.GREEN, "a {} b {}", args);
        List<String> expected = Arrays.asList("a 1 b {}", "a $1 b \\", "a $1 b \\", "a $1 b \\",
                "a $1 b \\", "a $1 b \\", "a $1 b \\");
        assertEquals(expected, lines(buffer));
    }

    @Test
    void consolePrintsFormattedLinesColoursStackTracesAndClear() {
        Logger logger = LoggerFactory.getLogger("console");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // The lambda wraps each message in brackets, which shows that the formatter runs before
        // printing.
        logger.addAppender(new ConsoleAppender(new PrintStream(buffer), message -> "[" + message + "]"));
        logger.write("one");
        logger.write(Color.BLUE, "two");
        logger.error(new IllegalStateException("boom"));
        logger.clear();
        String out = buffer.toString();
        // A coloured line opens with ESC[34m and is reset with ESC[0m after its separator. The
        // exception prints as its toString followed by "\tat " frames, without the bracket
        // formatter.
        assertTrue(out.startsWith("[one]" + NL + "\u001b[34m[two]" + NL + "\u001b[0m"
                + "java.lang.IllegalStateException: boom" + NL + "\tat "), out);
        // Clear prints ESC[H ESC[2J followed by a line separator.
        assertTrue(out.endsWith("\u001b[H\u001b[2J" + NL), out);

        // An appender built without a stream must accept every call without throwing.
        ConsoleAppender closed = new ConsoleAppender(null);
        closed.write("x");
        closed.write(Color.RED, "x");
        closed.clear();
        closed.flush();
    }

    @Test
    void fileMakesFoldersAppendsAndWritesAtOnceWithAutoFlush(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("a/b/file.log");
        Logger first = LoggerFactory.getLogger("file-first");
        // The folders a/b do not exist yet, so the appender creates them. Flushing here puts "old"
        // in the file before the second appender opens it.
        first.addAppender(new FileAppender(file.getParent().toString(), "file.log"));
        first.write("old");
        first.flush();

        Logger logger = LoggerFactory.getLogger("file-auto");
        // With true as the third argument each record reaches the file at once. "red" also shows
        // the file gets no colour codes, and "old" staying there shows it appends.
        logger.addAppender(new FileAppender(file.getParent().toString(), "file.log", true));
        logger.write(Color.RED, "red");
        assertEquals(Arrays.asList("old", "red"), Files.readAllLines(file));
        logger.error(new IllegalStateException("boom"));
        logger.flush();
        List<String> lines = Files.readAllLines(file);
        assertEquals("java.lang.IllegalStateException: boom", lines.get(2));
        assertTrue(lines.get(3).startsWith("\tat "));
    }

    @Test
    void fileBuffersUntilTheEleventhRecord(@TempDir Path dir) throws IOException {
        Logger logger = LoggerFactory.getLogger("file-buffered");
        logger.addAppender(new FileAppender(dir.toString(), "file.log"));
        // In this test ten records stay buffered, and the eleventh write pushes all eleven to the
        // file.
        for(int i = 1; i <= 10; i++)
            logger.write(i);
        assertEquals(Collections.emptyList(), Files.readAllLines(dir.resolve("file.log")));
        logger.write(11);
        assertEquals(11, Files.readAllLines(dir.resolve("file.log")).size());
    }

    @Test
    void fileThatCannotBeOpenedWritesNothing(@TempDir Path dir) throws IOException {
        // A regular file is given as the folder, so nothing can be opened. Writes, errors and
        // flush must not throw, and no file appears.
        Path plain = Files.createFile(dir.resolve("plain"));
        Logger logger = LoggerFactory.getLogger("file-unopened");
        logger.addAppender(new FileAppender(plain.toString(), "file.log", true));
        logger.write("x");
        logger.error(new IllegalStateException("boom"));
        logger.flush();
        assertFalse(Files.exists(plain.resolve("file.log")));
    }

    @Test
    void formattersShapeEachLine() {
        Logger logger = LoggerFactory.getLogger("formatters");
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        ConsoleAppender appender = new ConsoleAppender(new PrintStream(buffer));
        logger.addAppender(appender);
        // With no formatter and no arguments, the message prints unchanged, spaces and {}
        // included.
        logger.write(" plain {} ");
        // The formatter is swapped on a live appender, and later lines get the time, then a space.
        appender.setFormatter(new TimeFormatter("HH:mm"));
        logger.write("timed");
        List<String> lines = lines(buffer);
        assertEquals(" plain {} ", lines.get(0));
        assertTrue(lines.get(1).matches("\\d\\d:\\d\\d timed"), lines.get(1));
    }

    @Test
    void appendChainsOneRecordPerPieceAndFlushAndClearReachEveryAppender() {
        Logger logger = LoggerFactory.getLogger("appendable");
        ByteArrayOutputStream first = new ByteArrayOutputStream(), second = new ByteArrayOutputStream();
        logger.addAppender(new ConsoleAppender(new PrintStream(new BufferedOutputStream(first))));
        logger.addAppender(new ConsoleAppender(new PrintStream(new BufferedOutputStream(second))));
        // Append returns the logger and makes one record per piece. The range 1 to 3 takes "cd",
        // end exclusive.
        assertSame(logger, logger.append("ab").append("xcdx", 1, 3).append('e'));
        // BufferedOutputStream holds the bytes, so nothing reaches the buffers until the logger
        // flush.
        assertEquals(0, first.size() + second.size());
        logger.clear();
        logger.flush();
        // Both appenders get the same three records and the clear sequence, in call order.
        for(ByteArrayOutputStream buffer : Arrays.asList(first, second))
            assertEquals("ab" + NL + "cd" + NL + "e" + NL + "\u001b[H\u001b[2J" + NL, buffer.toString());
    }
}
