package talvatra;

/**
 * Shows the progress of a running job: the fraction done and, for transfers, the amounts moved.
 */
public interface ProgressView {
    void setFraction(double fraction);

    /**
     * Adds to the amounts received and sent so far.
     */
    void setCounts(long received, long sent);
}
