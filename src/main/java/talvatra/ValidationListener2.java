/*
 * On each tree change, sets the dialog's error message to the result of getErrorMessage, which is
 * null when the selection is valid.
 */
package talvatra;

class ValidationListener2 implements ChangeObserver {
  final RepositoryBrowserDialog dialog;

  ValidationListener2(RepositoryBrowserDialog wizardDialog2) {
    dialog = wizardDialog2;
  }

  public void onChange() {
    dialog.setErrorMessage(dialog.getErrorMessage());
  }
}
