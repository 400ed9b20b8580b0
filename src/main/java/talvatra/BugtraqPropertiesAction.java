/*
 * Property task for the bugtraq settings on one log entry's path. createOperation turns the
 * fetched property list into BugtraqProperties and returns a handler, which calls editProperties
 * back with a parent window. editProperties shows the edit dialog and, when it is confirmed,
 * converts the result back into a property list and applies it as a task.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

final class BugtraqPropertiesAction extends PropertiesTask {

  private final Context context;


  public BugtraqPropertiesAction(@NotNull final LogEntry3 logEntry, @NotNull final Context context) {
    super(logEntry.getEntryPath(), null, context);

    this.context = context;
  }


  @Override
  protected WindowTask createOperation(@NotNull final EntryPath target, @NotNull final List propertyNames, final Repository repository) {
    final List allProperties = propertyNames;
    final BugtraqProperties currentProperties = BugtraqProperties.fromList(allProperties);

    return new BugtraqPropertiesHandler(this, currentProperties, target);
  }


  void editProperties(final BugtraqProperties currentProperties, final EntryPath target, final ParentWindow owner) {
    final BugtraqPropertiesPanel panel = new BugtraqPropertiesPanel(currentProperties, owner);
    if (!panel.showModal()) {
      return;
    }

    final List allProperties = BugtraqProperties.toList(panel.getResult());
    final PropertyApplier applier = new PropertyApplier(target, allProperties, false);
    TaskRunner.run(context, applier, Strings.get("Set Bugtraq-Properties"));
  }
}
