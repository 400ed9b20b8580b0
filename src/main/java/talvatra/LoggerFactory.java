package talvatra;

/**
 * Hands out the program's loggers by name, e.g. "talvatra.file".
 */
public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger getLogger(String name) {
        return new Logger(java.util.logging.Logger.getLogger(name));
    }
}
