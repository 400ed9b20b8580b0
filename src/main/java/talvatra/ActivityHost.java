package talvatra;

/**
 * A window that shows whether it is busy.
 */
public interface ActivityHost {
    boolean isBusy();
}
