package talvatra;

/**
 * The owner of the items an editable list (TableController) shows; table actions change the list
 * through it.
 */
interface ItemOwner {
    ItemList getItems();
}
