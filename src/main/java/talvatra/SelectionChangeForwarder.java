/*
 * Turns tree selection events, table selection callbacks and focus gains into a single
 * onSelectionChanged call. A BrowserSelectionListener thus reacts the same way to any of them,
 * whichever view caused it.
 */
package talvatra;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Notifies the listener about selection changes and focus gains of the tree and the table.
 */
final class SelectionChangeForwarder extends FocusAdapter implements TreeSelectionListener, TableSelectionListener {
  final BrowserSelectionListener listener;
  final BranchTagBrowser browser;

  SelectionChangeForwarder(BranchTagBrowser browser, BrowserSelectionListener listener) {
    this.browser = browser;
    this.listener = listener;
  }

  @Override
  public void valueChanged(TreeSelectionEvent event) {
    listener.onSelectionChanged();
  }

  @Override
  public void selectionChanged() {
    listener.onSelectionChanged();
  }

  @Override
  public void focusGained(FocusEvent event) {
    listener.onSelectionChanged();
  }
}
