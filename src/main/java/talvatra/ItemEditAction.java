package talvatra;

/**
 * Add... or Edit... of an editable list whose owner is an ItemEditor: Add selects the item the
 * owner added, Edit applies to a single selected item and shows it changed.
 */
final class ItemEditAction extends TableAction<Selection3> {
    private final boolean add;

    ItemEditAction(TableController controller, boolean add) {
        super(controller.getSelection(), controller);
        this.add = add;
        setLabel(Labels.withEllipsis(add ? Labels.getAddButtonText() : Labels.getEditButtonText()));
    }

    @Override
    protected boolean isAllowed(Selection3 selection) {
        return add || selection.getSelectedItems().size() == 1;
    }

    @Override
    protected void perform(Selection3 selection) {
        ItemEditor owner = (ItemEditor) getController().getValueHolder();
        if (add) {
            Object item = owner.addItem(getController());
            if (item != null) {
                TableUtils.select(selection.getTable(), item);
            }
        } else if (owner.editItem(selection.getSelectedItem(), getController())) {
            selection.reload();
        }
    }
}
