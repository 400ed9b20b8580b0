package talvatra;

import javax.swing.Icon;

/**
 * The "Select" button beside the branch or tag name: picks the name in the branch/tag chooser.
 */
final class SelectLocationAction extends ActionButton2 {
    final RepositoryLocationPanel owner;

    SelectLocationAction(RepositoryLocationPanel owner, Icon icon, String label) {
        super(icon, label);
        this.owner = owner;
    }

    @Override
    protected void performAction() {
        owner.chooseLocation();
    }
}
