package talvatra;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

/**
 * Dialog that adds an item to a list or edits one of its items. The subclass fills its fields
 * from an item, collects them into an item and checks the input against the list's other items.
 */
abstract class ItemEditDialog extends BaseDialog {
    private ItemList items;
    private Object edited;
    private Object result;

    protected ItemEditDialog(String title, String description, String okLabel, @NotNull ParentWindow parent) {
        super(0, title, description, parent);
        setTitle(title);
        getOkAction().setLabel(okLabel);
    }

    /**
     * Fails when the input clashes with another item of the list.
     */
    protected abstract void checkTunnelObject(@NotNull Object other) throws ValidationException;

    /**
     * Writes the input into the item, or into a new item when null, and returns it.
     */
    protected abstract Object collectTunnelObject(Object item);

    /**
     * Shows the item in the fields.
     */
    protected abstract void populateFieldsObject(@NotNull Object item);

    /**
     * Called when the dialog is shown, after the fields were filled.
     */
    protected void reset() {
    }

    /**
     * Checks the input against every other item of the list.
     */
    protected void checkValid() throws ValidationException {
        for (Iterator it = items.iterator(); it.hasNext(); ) {
            Object other = it.next();
            if (other != edited) {
                checkTunnelObject(other);
            }
        }
    }

    /**
     * Takes the input over and closes the dialog; subclasses may ask the user first.
     */
    protected void saveIfVariablesValid() {
        result = collectTunnelObject(edited);
        super.accept();
    }

    @Override
    protected void onOpen() {
        if (edited != null) {
            populateFieldsObject(edited);
        }
        reset();
        super.onOpen();
    }

    @Override
    protected void accept() {
        saveIfVariablesValid();
    }

    /**
     * Lets the user enter a new item and adds it to the list.
     *
     * @return the new item; null when the user cancelled
     */
    public Object showAddDialog(@NotNull ItemList items) {
        this.items = items;
        this.edited = null;
        if (!showModal()) {
            return null;
        }
        items.add(result);
        return result;
    }

    /**
     * Lets the user change the item, which belongs to the list, in place.
     *
     * @return false when the user cancelled
     */
    public boolean showEditDialog(@NotNull Object item, @NotNull ItemList items) {
        this.items = items;
        this.edited = item;
        if (!showModal()) {
            return false;
        }
        items.fireChanged();
        return true;
    }
}
