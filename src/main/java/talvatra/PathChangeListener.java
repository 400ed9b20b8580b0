/*
 * Shows each revision picked in the merge panel in the view panel, using the controller's shared
 * revision handler.
 */
package talvatra;

class PathChangeListener
    implements RevisionSelectionListener2 {
  final CommitPanelController panel;

  PathChangeListener(CommitPanelController commitpanelcontroller) {
    panel = commitpanelcontroller;
  }

  public void onRevisionSelected(MoveLink group) {
    panel.store.select(group, panel.listener);
  }
}
