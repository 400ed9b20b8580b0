package talvatra;

/**
 * "Edit..." of the repository profiles table (also a double-click on a row): opens the profile
 * wizard on a copy of the selected profile; when the wizard is finished the edited profile takes
 * the place of the original.
 */
final class ProfileEditAction extends TableAction<Selection3> {
    final ConnectionPanel owner;

    ProfileEditAction(ConnectionPanel owner, Selection3 selection) {
        super(selection);
        this.owner = owner;
    }

    @Override
    protected boolean isAllowed(Selection3 selection) {
        return selection.getSelectedItems().size() == 1;
    }

    @Override
    protected void perform(Selection3 selection) {
        ConnectionProfile original = (ConnectionProfile) selection.getSelectedItem();
        ItemList items = owner.connectionList.getItems();
        int index = items.indexOf(original);
        // The original is out of the list while the wizard runs, so its URL does not count as
        // another profile's.
        items.remove(index);
        int count = items.size();
        ConnectionPanel.access$100(owner, original, owner.profiles);
        // A finished wizard appends the edited profile; it takes the original's row. A cancelled
        // one puts the original back.
        Object edited = items.size() > count ? items.remove(items.size() - 1) : original;
        items.add(index, edited);
        TableUtils.select(owner.connectionList.getTable(), edited);
    }
}
