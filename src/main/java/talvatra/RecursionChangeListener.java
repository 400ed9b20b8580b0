/*
 * Forwards each value change of the panel's combo box or check box to
 * RecursionPanel.fireOptionsChanged; a null change source is rejected.
 */
package talvatra;

class RecursionChangeListener implements ChangeListener3 {

  final RecursionPanel panel;


  RecursionChangeListener(RecursionPanel panel) {
    this.panel = panel;
  }


  public void valueChanged(ChangeSource changeSource) {
    if (changeSource == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    panel.fireOptionsChanged();
  }

}
