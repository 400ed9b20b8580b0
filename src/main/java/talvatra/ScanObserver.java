package talvatra;

/**
 * Watches whether the result of a running scan is still wanted, for example while the view filter
 * it was started for is still shown.
 */
public interface ScanObserver {
    boolean isObsolete();
}
