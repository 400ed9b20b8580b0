package talvatra;

/**
 * "Copy..." of the repository profiles table: opens the profile wizard on a copy of the selected
 * profile; the copy is appended to the table when the wizard is finished.
 */
final class EditAction extends TableAction<Selection3> {
    final ConnectionPanel owner;

    EditAction(ConnectionPanel owner, Selection3 selection) {
        super(selection);
        this.owner = owner;
    }

    @Override
    protected boolean isAllowed(Selection3 selection) {
        return selection.getSelectedItems().size() == 1;
    }

    @Override
    protected void perform(Selection3 selection) {
        ConnectionPanel.access$100(owner, (ConnectionProfile) selection.getSelectedItem(), owner.profiles);
    }
}
