/*
 * Refreshes the selection model whenever the bound revision list reports a change. A null cause is
 * rejected with IllegalArgumentException before any refresh.
 */
package talvatra;

class RevisionChangeListener implements ChangeListener3 {
  final AnnotateSelectionModel model;

  RevisionChangeListener(AnnotateSelectionModel model2) {
    this.model = model2;
  }

  public void valueChanged(ChangeSource cause) {
    if (cause == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    model.refresh();
  }
}
