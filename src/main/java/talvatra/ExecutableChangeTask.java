/*
 * Shows the executable dialog preset from the queried value and, on confirm, runs a
 * PropertySetTask without force on every file of the query.
 */
package talvatra;

class ExecutableChangeTask implements WindowTask {
  final Boolean executable;
  final ExecutableQuery query;

  ExecutableChangeTask(ExecutableQuery query, Boolean executable) {
    this.query = query;
    this.executable = executable;
  }

  public void run(ParentWindow parent) {
    if(parent == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    } else {
      ExecutableDialog dialog = new ExecutableDialog(this.executable, parent);
      if(dialog.showModal()) {
        // The Executable radio maps to the value "*" and the other radio maps to null.
        String value = dialog.isExecutableSelected()?"*":null;
        PropertySetTask propertyTask = new PropertySetTask(this.query.files, "svn:executable", value, false);
        TaskRunner.run(this.query.repository, propertyTask, Strings.of("Change Executable-Property", true));
      }
    }
  }
}
