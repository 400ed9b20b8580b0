package talvatra;

/**
 * Told when a repository browser's tree has changed, such as its selection.
 */
interface ChangeObserver {
    void onChange();
}
