package talvatra;

/**
 * "Add..." of the repository profiles table: opens the profile wizard for a new profile, which is
 * appended to the table when the wizard is finished.
 */
final class ProfileAddAction extends TableAction<Selection3> {
    final ConnectionPanel owner;

    ProfileAddAction(ConnectionPanel owner, Selection3 selection) {
        super(selection);
        this.owner = owner;
    }

    @Override
    protected void perform(Selection3 selection) {
        ConnectionPanel.access$100(owner, null, owner.profiles);
    }
}
