/*
 * Shows the EOL-style dialog preset to the queried style and, on confirm, runs a PropertySetTask
 * that writes svn:eol-style with the chosen value and Force flag to every file of the query.
 */
package talvatra;

class EolStyleChangeTask implements WindowTask {
  final EolStyle style;
  final EolStyleQuery query;

  EolStyleChangeTask(EolStyleQuery query, EolStyle style) {
    this.query = query;
    this.style = style;
  }

  public void run(ParentWindow parent) {
    if(parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      EolStyleDialog dialog = new EolStyleDialog(this.style, parent);
      if(dialog.showModal()) {
        // getSelectedStyle is null until captureResult runs, so this relies on a confirmed dialog
        // having captured its result.
        PropertySetTask propertyTask = new PropertySetTask(this.query.files, "svn:eol-style", dialog.getSelectedStyle().getValue(), dialog.isForce());
        TaskRunner.run(this.query.repository, propertyTask, Strings.of("Change EOL-Style", true));
      }
    }
  }
}
