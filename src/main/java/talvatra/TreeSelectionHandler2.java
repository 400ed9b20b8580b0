/*
 * Ends the panel's auto-close countdown as soon as the output tree has any selection; a selection
 * event that leaves it empty changes nothing.
 */
package talvatra;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeSelectionHandler2 implements TreeSelectionListener {
  final OperationPanel panel;

  TreeSelectionHandler2(final OperationPanel panel) {
    this.panel = panel;
  }

  public void valueChanged(final TreeSelectionEvent e) {
    final int selectedRows = panel.tree.getSelectionCount();
    if (selectedRows == 0) {
      return;
    }
    panel.stopCountdown();
  }
}
