/*
 * Acts as a property change listener that writes the split pane's current divider location into
 * the owner's layout config on every event it receives, whichever property changed.
 */
package talvatra;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

class DividerLocationListener2 implements PropertyChangeListener {
  final JSplitPane splitPane;
  final LogPanel owner;

  DividerLocationListener2(final LogPanel owner, final JSplitPane splitPane) {
    this.owner = owner;
    this.splitPane = splitPane;
  }

  public void propertyChange(final PropertyChangeEvent event) {
    owner.layoutConfig.setDirectoryFileDividerLocation(splitPane.getDividerLocation());
  }
}
