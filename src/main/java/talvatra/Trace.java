package talvatra;

/**
 * Marks points of interest in the trace log, for following what a dialog builds.
 */
final class Trace {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.trace");

    private Trace() {
    }

    static void mark(String point) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("reached " + point);
        }
    }
}
