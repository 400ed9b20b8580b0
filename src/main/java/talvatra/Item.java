package talvatra;

/**
 * The item a row shows; the entry is null for an item that is no stored entry, such as a group.
 */
interface Item {
    Entry getEntry();
}
