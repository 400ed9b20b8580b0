/*
 * Builds and shows the lock options dialog, and hands back the panel only when the user confirms
 * it.
 */
package talvatra;

class LockDialogFactory implements Producible {
  final SvnEnvironment context;
  final ParentWindow parentWindow;
  final LockCommand command;

  LockDialogFactory(LockCommand command, SvnEnvironment svnEnvironment, ParentWindow parentWindow) {
    this.command = command;
    this.context = svnEnvironment;
    this.parentWindow = parentWindow;
  }

  public LockOptionsPanel produce() {
    LockOptionsPanel optionsPanel = new LockOptionsPanel(context.getMessageAreaFactory(), parentWindow);
    // When showModal returns false the result is null, which LockCommand treats as a cancel.
    return optionsPanel.showModal() ? optionsPanel : null;
  }
}
