/*
 * Appends formatted messages as lines to a file through a BufferedWriter. Stack traces of
 * exceptions go through a PrintWriter on the same buffer. The buffer is flushed after every line
 * when autoFlush is set, otherwise every eleventh line, and also on explicit flush and at
 * finalization.
 */
package fr.renmevio.logger.appender;

import fr.renmevio.logger.formatter.Formatter;
import fr.renmevio.logger.formatter.SimpleFormatter;
import fr.renmevio.logger.utils.Color;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class FileAppender implements Appender {
    private Formatter formatter = SimpleFormatter.getInstance();
    private BufferedWriter out;
    private PrintWriter writer;
    private boolean autoFlush = false;
    /**
     * Counts down once per written line and triggers a flush when it drops below zero: starting at
     * 10, the eleventh line makes it -1, and it resets to 10.
     */
    private int nextFlush=10;

    /**
     * An empty path skips directory creation and opens "/" + fileName.
     */
    public FileAppender(String path, String fileName) {
        if(path.length() > 0)
            new File(path).mkdirs();
        try {
            // The true flag opens the file in append mode, so earlier log lines are kept.
            out = new BufferedWriter(new FileWriter(path + "/" + fileName, true));
            writer = new PrintWriter(out);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    public FileAppender(String path, String fileName, Formatter formatter) {
        // The file is opened by the base constructor before the formatter and autoFlush are set.
        this(path, fileName);
        this.formatter = formatter;
    }

    public FileAppender(String path, String fileName, boolean autoFlush) {
        this(path, fileName);
        this.autoFlush = autoFlush;
    }

    public FileAppender(String path, String fileName, Formatter formatter, boolean autoFlush) {
        this(path, fileName);
        this.formatter = formatter;
        this.autoFlush = autoFlush;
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
        if(out==null)
            return;
        // Stack traces go into the shared buffer without counting toward nextFlush, so they reach
        // the file only on a later flush.
        if(message instanceof Exception) {
            if(writer != null)
                ((Exception) message).printStackTrace(writer);
            return;
        }
        try {
            out.write(formatter.format(message.toString()));
            out.newLine();
            nextFlush--;
            if(autoFlush || nextFlush < 0) {
                flush();
                nextFlush=10;
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void write(Color color, Object message) {
        // The color is dropped, so the file receives no escape codes.
        write(message);
    }

    @Override
    public void clear() {

    }

    @Override
    public void flush() {
        if(out==null)
            return;
        try {
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void finalize() throws Throwable {
        if(out==null)
            return;
        super.finalize();
        flush();
        out.close();
        if(writer != null)
            writer.close();
    }
}
