/*
 * One-shot listener that sets the split pane's divider to the saved tree width once the pane first
 * has a non-zero width, then unregisters itself.
 */
package talvatra;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class DividerResizeListener implements ComponentListener {
  final MainFrame frame;
  DividerResizeListener(MainFrame mainFrame) {
    this.frame = mainFrame;
  }

  public void componentResized(ComponentEvent e) {
    // Before layout the width is zero and the divider range means nothing, so the listener waits
    // for a later resize.
    if (frame.splitPane.getWidth() == 0) {
      return;
    }

    // Removed before the width is applied, so later resizes by the user never reset the divider.
    frame.splitPane.removeComponentListener(this);

    int newDividerSize = frame.environment.getSettings().getWindowBounds().getProjectFrameTreeWidth();
    // A stored width of zero or less counts as none saved and leaves the default divider position.
    if (newDividerSize > 0) {
      frame.splitPane.setDividerLocation(
              MathUtils.clamp(
                      frame.splitPane.getMinimumDividerLocation(),
                      newDividerSize,
                      frame.splitPane.getMaximumDividerLocation()
              )
      );
    }
  }

  public void componentMoved(ComponentEvent e) {
  }

  public void componentShown(ComponentEvent e) {
  }

  public void componentHidden(ComponentEvent e) {
  }

}
