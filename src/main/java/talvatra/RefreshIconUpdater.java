/*
 * Puts each icon it is asked to apply onto the revision dialog's refresh button, so the progress
 * animation runs on that button.
 */
package talvatra;

import javax.swing.Icon;

class RefreshIconUpdater extends IconHolder {
    final RevisionBrowseDialog dialog;

    RefreshIconUpdater(RevisionBrowseDialog dialog, Icon icon) {
        this.dialog = dialog;
        super(icon);
    }

    @Override
    protected void applyIcon(Icon icon) {
        // Reads the button from the dialog, so this works only after the dialog's createComponent
        // has created it.
        dialog.refreshButton.setIcon(icon);
    }
}
