package talvatra;

/**
 * A selected row of a tree or table as its commands see it; the item is null for a row that
 * stands for nothing, such as a placeholder.
 */
interface Row {
    Item getItem();
}
