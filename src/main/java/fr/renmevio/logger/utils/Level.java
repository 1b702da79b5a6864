package fr.renmevio.logger.utils;

/**
 * Ordered thresholds: a message is emitted when the logger's number is at least the message's, so
 * OFF (0) emits nothing and ALL (4) emits everything.
 */
public enum Level {
    ALL((byte) 4),
    DEBUG((byte) 3),
    INFO ((byte) 2),
    ERROR((byte) 1),
    OFF((byte) 0);

    private final byte level;

    Level(byte level) {
        this.level = level;
    }

    public byte getLevel() {
        return level;
    }
}
