package talvatra;

import java.util.logging.Level;

/**
 * The level a message is logged at, mapped onto java.util.logging.
 */
public enum LogLevel {
    TRACE(Level.FINER),
    DEBUG(Level.FINE),
    INFO(Level.INFO),
    WARN(Level.WARNING),
    ERROR(Level.SEVERE);

    final Level level;

    LogLevel(Level level) {
        this.level = level;
    }
}
