/*
 * Button action that, when pressed, shows the owner's history popup anchored at the owner's
 * history button.
 */
package talvatra;

import javax.swing.Icon;

class HistoryButtonAction extends ActionButton2 {
    final RepositoryLocationPanel owner;

    HistoryButtonAction(RepositoryLocationPanel owner, Icon icon, String label) {
        super(icon, label);
        this.owner = owner;
    }

    @Override
    protected void performAction() {
        // Reads the popup field at click time, so whatever setMenuItems built last is shown.
        PopupDisplay.show(owner.historyButton, owner.historyPopup);
    }
}
