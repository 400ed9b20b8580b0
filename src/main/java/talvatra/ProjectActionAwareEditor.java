/*
 * Progress monitor over the status bar that, on reset, also clears the main frame's transfer
 * progress panel.
 */
package talvatra;

class ProjectActionAwareEditor extends AbstractProgressMonitor {
  final MainFrame frame;
  ProjectActionAwareEditor(MainFrame mainFrame, ProgressMonitor statusBarPanel) {
    super(statusBarPanel);
    this.frame = mainFrame;
  }

  @Override
  public void reset() {
    super.reset();
    frame.transferStatusPanel.reset();
  }

}
