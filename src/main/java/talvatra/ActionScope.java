package talvatra;

/**
 * Where the items of an action menu act: on the selection of a view, or on the whole window.
 */
public enum ActionScope {
    VIEW, WINDOW
}
