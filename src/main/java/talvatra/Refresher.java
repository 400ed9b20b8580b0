package talvatra;

/**
 * Brings a view up to date.
 */
public interface Refresher {
    void refresh();
}
