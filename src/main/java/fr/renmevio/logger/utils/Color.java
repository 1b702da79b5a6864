package fr.renmevio.logger.utils;

/**
 * ANSI foreground color escape sequences. The _LIGHT variants add the bold attribute first.
 * ConsoleAppender prints a constant before a message and a reset sequence after it.
 */
public enum Color {
    BLACK("\u001b[30m"),
    BLACK_LIGHT("\u001b[1m\u001b[30m"),
    RED("\u001b[31m"),
    RED_LIGHT("\u001b[1m\u001b[31m"),
    GREEN("\u001b[32m"),
    GREEN_LIGHT("\u001b[1m\u001b[32m"),
    YELLOW("\u001b[33m"),
    YELLOW_LIGHT("\u001b[1m\u001b[33m"),
    BLUE("\u001b[34m"),
    BLUE_LIGHT("\u001b[1m\u001b[34m"),
    MAGENTA("\u001b[35m"),
    MAGENTA_LIGHT("\u001b[1m\u001b[35m"),
    CYAN("\u001b[36m"),
    CYAN_LIGHT("\u001b[1m\u001b[36m"),
    WHITE("\u001b[37m"),
    WHITE_LIGHT("\u001b[1m\u001b[37m");
    private final String color;
    private Color(String color) {
        this.color = color;
    }
    @Override
    public String toString() {
        return color;
    }
}
