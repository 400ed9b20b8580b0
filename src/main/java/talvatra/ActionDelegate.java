/*
 * Runs the compare toolbar's show-changes task if it is currently enabled, so a table double-click
 * behaves like that command.
 */
package talvatra;

class ActionDelegate extends Task {
  final CompareView view;

  ActionDelegate(CompareView view) {
    this.view = view;
  }

  @Override
  public void run() {
    Task filterAction = view.compareBar.getFilterAction();
    if (filterAction.isEnabled()) {
      filterAction.actionPerformed(null);
    }
  }
}
