package talvatra;

/**
 * An item that a drop-down list shows by its name.
 */
interface NamedItem {
    String getName();
}
