/*
 * Turns every list, tree, model and pane-focus change in the log window into a refresh of the
 * owning LogModel.
 */
package talvatra;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

final class LogSelectionListener implements ListSelectionListener, TreeSelectionListener, ViewMode.ChangeListener, PaneGroup.PaneListener {
  final LogModel owner;

  LogSelectionListener(LogModel logModel) {
    owner = logModel;
  }

  public void onModelChanged(ModelEvent event) {
    owner.refresh();
  }

  public void valueChanged(ListSelectionEvent e) {
    // Intermediate events during a drag-selection are skipped, so the refresh runs once when the
    // selection settles.
    if (e.getValueIsAdjusting())
      return;

    owner.refresh();
  }

  public void valueChanged(TreeSelectionEvent event) {
    owner.refresh();
  }

  /**
   * Another pane of the log window took the focus.
   */
  public void selectionChanged(Object pane) {
    owner.refresh();
  }
}
