package talvatra;

/**
 * Receives the progress of a running job: a status text and the fraction done.
 */
public interface ProgressMonitor {
    void setStatus(String status);

    /**
     * A fraction from 0 to 1; NaN when the amount of work is unknown.
     */
    void setFraction(double fraction);
}
