/*
 * On every change notice, asks the main frame's notifier to fire a refresh.
 */
package talvatra;

class RefreshOnEventListener implements ChangeListener2 {
  RefreshOnEventListener(MainFrame mainFrame) {
    this.frame = mainFrame;
  }

  public void changed() {
    frame.notifier.fireRefresh();
  }

  final MainFrame frame;

}
