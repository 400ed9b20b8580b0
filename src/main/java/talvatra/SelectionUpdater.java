/*
 * Runnable that sets the merge panel's selected groups to the given set; applyState schedules it
 * on the event thread.
 */
package talvatra;

import java.util.Set;

class SelectionUpdater
    implements java.lang.Runnable {
  final Set items;
  final CommitPanelController panel;

  SelectionUpdater(CommitPanelController commitpanelcontroller, Set set) {
    panel = commitpanelcontroller;
    items = set;
  }

  public void run() {
    panel.controller.setSelectedGroups(items);
  }
}
