package talvatra;

/**
 * Told when a repository browser's tree has changed, such as its selection. As a Refreshable it
 * can listen to the browser's selection directly.
 */
interface ChangeObserver extends Refreshable {
    void onChange();

    default void refresh() {
        onChange();
    }
}
