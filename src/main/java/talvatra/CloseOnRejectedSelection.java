/*
 * Closes the dialog with code 1 after the user rejects the case-change warning.
 */
package talvatra;

class CloseOnRejectedSelection implements Runnable {
  final ItemSelectionDialog dialog;

  CloseOnRejectedSelection(ItemSelectionDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    this.dialog.close(1);
  }
}
