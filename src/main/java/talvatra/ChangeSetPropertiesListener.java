/*
 * Change listener that re-checks the dialog's OK button each time the message editor reports a
 * change.
 */
package talvatra;

class ChangeSetPropertiesListener implements ChangeListener3 {
  final ChangeSetPropertiesDialog dialog;

  ChangeSetPropertiesListener(ChangeSetPropertiesDialog dialog) {
    this.dialog = dialog;
  }

  public void valueChanged(ChangeSource changeSource) {
    if (changeSource == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    dialog.updateOkState();
  }
}
