/*
 * Forwards changes of the selection set from the selection column to the panel's refreshState;
 * onEvent casts its argument to a set and delegates.
 */
package talvatra;

import java.util.Set;

class BugtraqSelectionListener
    implements Listener {
  final BugtraqPanelController panel;

  BugtraqSelectionListener(BugtraqPanelController bugtraqpanelcontroller) {
    panel = bugtraqpanelcontroller;
  }

  public void onSelectionChanged(Set set) {
    panel.refreshState();
  }

  public void onEvent(Object obj) {
    onSelectionChanged((Set) obj);
  }
}
