/*
 * Shows the table's selected change item in the dialog's view panel, together with the
 * controller's change set provider.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ItemSelectionListener
    implements ListSelectionListener {
  final GridTable table;
  final CommitItemsPanelController panel;

  ItemSelectionListener(CommitItemsPanelController commititemspanelcontroller, GridTable gridtable) {
    panel = commititemspanelcontroller;
    table = gridtable;
  }

  public void valueChanged(ListSelectionEvent event) {
    // Skips events fired while the selection is still being adjusted, so the view updates once for
    // each settled change.
    if (event.getValueIsAdjusting()) {
      return;
    }
    ChangeItem item = (ChangeItem) TableUtils.getSelectedItem(table);
    panel.dialog.getViewPanel().select(item, panel.changeSetProvider);
  }
}
