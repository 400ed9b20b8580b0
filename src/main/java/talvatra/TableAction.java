package talvatra;

/**
 * A command on the current selection of a table or list: it is enabled while isAllowed accepts
 * the selection and performs on it when run.
 */
abstract class TableAction<T> extends Task {
    private final T selection;
    private final TableController controller;
    private int mode = BaseTable.MODE_ALWAYS;

    protected TableAction(T selection) {
        this(selection, null);
    }

    /**
     * For an action of an editable list: the controller gives access to the list's owner.
     */
    protected TableAction(T selection, TableController controller) {
        this.selection = selection;
        this.controller = controller;
    }

    protected final TableController getController() {
        return controller;
    }

    protected final T getSelection() {
        return selection;
    }

    /**
     * BaseTable.MODE_SELECTED: the command also needs a selected row of its table selection;
     * BaseTable.MODE_ALWAYS (the default): it does not.
     */
    public void setFlag(int mode) {
        this.mode = mode;
        refresh();
    }

    /**
     * Whether the command applies to the selection; every selection by default.
     */
    protected boolean isAllowed(T selection) {
        return true;
    }

    /**
     * Deletes the selected items of the table from the list of the controller's owner (an
     * ItemOwner); commands that do something else override it.
     */
    protected void perform(T selection) {
        ItemOwner owner = (ItemOwner) Assert.notNull(controller).getValueHolder();
        owner.getItems().removeAll(((Selection3) selection).getSelectedItems());
    }

    @Override
    protected boolean isAvailable() {
        if (mode == BaseTable.MODE_SELECTED && selection instanceof Selection3 && !((Selection3) selection).isNotEmpty()) {
            return false;
        }
        return super.isAvailable() && isAllowed(selection);
    }

    @Override
    public void run() {
        if (isAllowed(selection)) {
            perform(selection);
        }
    }
}
