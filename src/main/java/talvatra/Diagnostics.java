package talvatra;

/**
 * Development notes left in the code; they go to the debug log.
 */
final class Diagnostics {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.diagnostics");

    private Diagnostics() {
    }

    public static void log(String note) {
        LOG.debug("note: " + note);
    }

    public static void report(String note) {
        log(note);
    }

    public static void trace(String note) {
        log(note);
    }

    public static void debug(String note) {
        log(note);
    }
}
