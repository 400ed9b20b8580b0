package talvatra;

/**
 * Brings itself up to date when what it shows has changed.
 */
public interface Refreshable {
    void refresh();
}
