package talvatra;

/**
 * Decides which directories a status tree shows below a directory; this one shows them all.
 */
class AcceptAllFilter {
    boolean accepts(LogEntry3 directory) {
        return true;
    }
}
