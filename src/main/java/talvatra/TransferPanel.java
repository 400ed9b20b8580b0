package talvatra;

/**
 * A transfer display that also shows the fraction of the work done.
 */
public interface TransferPanel extends TransferDisplay {
    void updateFraction(double fraction);
}
