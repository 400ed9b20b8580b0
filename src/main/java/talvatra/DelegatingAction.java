/*
 * Escape-key action for the main frame: it forwards the event to the progress monitor's result
 * action if that is enabled, else it focuses the status tree.
 */
package talvatra;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class DelegatingAction extends AbstractAction {
  final MainFrame frame;
  DelegatingAction(MainFrame mainFrame) {
    super();
    this.frame = mainFrame;
  }

  public void actionPerformed(ActionEvent e) {
    if (frame.progressMonitor.getResult().isEnabled()) {
      frame.progressMonitor.getResult().actionPerformed(e);
    } else {
      frame.statusTreeView.focusTree();
    }
  }

}
