package talvatra;

/**
 * The cancel state of a busy panel, which is reset before its next job.
 */
public interface CancelFlag extends CancelMonitor {
    void reset();
}
