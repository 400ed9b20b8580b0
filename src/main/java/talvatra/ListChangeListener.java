package talvatra;

/**
 * Told whenever an ItemList changes, without the list itself.
 */
interface ListChangeListener extends Listener {
    void onListChanged();

    default void onEvent(Object list) {
        onListChanged();
    }
}
