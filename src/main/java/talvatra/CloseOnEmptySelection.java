/*
 * Closes the dialog with code 1 when applySelection receives an empty selection.
 */
package talvatra;

class CloseOnEmptySelection implements Runnable {
  final ItemSelectionDialog dialog;

  CloseOnEmptySelection(ItemSelectionDialog dialog) {
    this.dialog = dialog;
  }

  public void run() {
    this.dialog.close(1);
  }
}
