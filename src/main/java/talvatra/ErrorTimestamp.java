/*
 * Holds the time of the last reported error so that newer error timestamps can be compared against
 * it.
 */
package talvatra;

public interface ErrorTimestamp {
    long getLastErrorTime();

    void setLastErrorTime(long errorTime);
}
