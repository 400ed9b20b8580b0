package talvatra;

/**
 * Writes a caught exception to a log at the given level.
 */
final class ErrorLog {
    private ErrorLog() {
    }

    public static void record(Throwable e, Logger logger, LogLevel level) {
        if (level == LogLevel.ERROR) {
            logger.error(e.getMessage(), e);
        } else {
            logger.warn(e.getMessage(), e);
        }
    }
}
