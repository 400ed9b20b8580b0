package talvatra;

/**
 * Reloads what a view shows.
 */
public interface Reloader {
    void reload();
}
