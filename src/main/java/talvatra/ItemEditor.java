package talvatra;

/**
 * The owner of an editable list (TableController) that adds and edits the items itself, each in
 * its own dialog; the list's Add... and Edit... buttons call it.
 */
interface ItemEditor {
    /**
     * Asks for a new item and adds it to the list; null when the user cancelled.
     */
    Object addItem(TableController controller);

    /**
     * Lets the user change the item in place; false when the user cancelled.
     */
    boolean editItem(Object item, TableController controller);
}
