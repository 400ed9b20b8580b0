/*
 * Window task that hands the parsed bugtraq properties and target path back to
 * BugtraqPropertiesAction.editProperties once a parent window is available. A null window raises
 * IllegalArgumentException before any dialog opens.
 */
package talvatra;

class BugtraqPropertiesHandler implements WindowTask {
  final BugtraqProperties properties;
  final EntryPath target;
  final BugtraqPropertiesAction owner;

  BugtraqPropertiesHandler(BugtraqPropertiesAction owner2, BugtraqProperties currentProperties2, EntryPath target2) {
    this.owner = owner2;
    this.properties = currentProperties2;
    this.target = target2;
  }

  @Override
  public void run(ParentWindow parentWindow) {
    if (parentWindow == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    owner.editProperties(properties, target, parentWindow);
  }
}
