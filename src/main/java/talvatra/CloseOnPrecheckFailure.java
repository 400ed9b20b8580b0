/*
 * Closes the dialog with code 1 after the user declines the confirmation.
 */
package talvatra;

class CloseOnPrecheckFailure implements Runnable {
  final ItemSelectionDialog dialog;

  CloseOnPrecheckFailure(ItemSelectionDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    this.dialog.close(1);
  }
}
