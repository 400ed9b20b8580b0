/*
 * Menu entry in the directory history popup; running it puts its path into the owning
 * CheckOutPanel's directory field.
 */
package talvatra;

class HistoryMenuItem extends Task {
  final String path;
  final CheckOutPanel panel;

  HistoryMenuItem(CheckOutPanel panel, String path) {
    this.panel = panel;
    this.path = path;
  }

  @Override
  public void run() {
    panel.directoryChooser.setPath(path);
  }
}
