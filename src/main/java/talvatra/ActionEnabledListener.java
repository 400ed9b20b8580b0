/*
 * Keeps a button's enabled flag equal to its task's isEnabled, re-reading it on every property
 * change the task reports.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;

final class ActionEnabledListener implements PropertyChangeListener {
  final AbstractButton button;
  final Task action;

  ActionEnabledListener(AbstractButton button, Task action) {
    this.button = button;
    this.action = action;
  }

  public void propertyChange(PropertyChangeEvent event) {
    button.setEnabled(action.isEnabled());
  }
}
