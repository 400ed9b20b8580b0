package talvatra;

/**
 * Shows whether a view is busy.
 */
public interface BusyIndicator {
    void setBusy(boolean busy);
}
