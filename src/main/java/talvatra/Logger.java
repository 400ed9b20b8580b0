package talvatra;

import java.util.logging.Level;

/**
 * A named logger of the program, backed by java.util.logging; with the default logging set-up,
 * info, warnings and errors go to stderr and debug and trace messages are dropped.
 */
public final class Logger {
    private final java.util.logging.Logger delegate;

    Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    public boolean isTraceEnabled() {
        return delegate.isLoggable(Level.FINER);
    }

    public boolean isDebugEnabled() {
        return delegate.isLoggable(Level.FINE);
    }

    public void trace(Object message) {
        log(LogLevel.TRACE, message, null);
    }

    public void trace(Object message, Throwable t) {
        log(LogLevel.TRACE, message, t);
    }

    public void debug(Object message) {
        log(LogLevel.DEBUG, message, null);
    }

    public void debug(Object message, Throwable t) {
        log(LogLevel.DEBUG, message, t);
    }

    public void info(Object message) {
        log(LogLevel.INFO, message, null);
    }

    public void info(Object message, Throwable t) {
        log(LogLevel.INFO, message, t);
    }

    public void warn(Object message) {
        log(LogLevel.WARN, message, null);
    }

    public void warn(Object message, Throwable t) {
        log(LogLevel.WARN, message, t);
    }

    public void error(Object message) {
        log(LogLevel.ERROR, message, null);
    }

    public void error(Object message, Throwable t) {
        log(LogLevel.ERROR, message, t);
    }

    public void fatal(Object message) {
        log(LogLevel.ERROR, message, null);
    }

    public void fatal(Object message, Throwable t) {
        log(LogLevel.ERROR, message, t);
    }

    /**
     * A message of the operation log, at info level.
     */
    public void log(Object message) {
        log(LogLevel.INFO, message, null);
    }

    /**
     * A Throwable given as the message is logged with its stack trace.
     */
    public void log(LogLevel level, Object message, Throwable t) {
        if (!delegate.isLoggable(level.level)) {
            return;
        }
        if (t == null && message instanceof Throwable) {
            t = (Throwable) message;
        }
        delegate.logp(level.level, delegate.getName(), null, String.valueOf(message), t);
    }
}
