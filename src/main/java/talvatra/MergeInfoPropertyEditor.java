/*
 * Reads svn:mergeinfo for one path, then lets the user edit it and write it back. createOperation
 * turns the fetched properties into a MergeInfoPropertyChange. When that change runs, it calls
 * setMergeInfo, which shows the dialog and, on OK, starts a PropertySetTask with the edited value.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class MergeInfoPropertyEditor extends PropertiesTask {
  private final Context context;

  public MergeInfoPropertyEditor(@NotNull EntryPath path, Context context) {
    super(path, "svn:mergeinfo", context);
    this.context = context;
  }

  protected WindowTask createOperation(@NotNull EntryPath path, @NotNull List props, Repository repository) {
    String mergeInfo;
    // No property means editing starts from null. Any other list, such as two entries or one with
    // a different name, yields no operation.
    if (props.isEmpty()) {
      mergeInfo = null;
    }
    else if (props.size() == 1 && ((PropertyData) props.get(0)).getName().equals("svn:mergeinfo")) {
      mergeInfo = ((PropertyData) props.get(0)).getValue();
    }
    else {
      return null;
    }

    return new MergeInfoPropertyChange(this, mergeInfo, path);
  }

  void setMergeInfo(String mergeInfo, EntryPath target, ParentWindow context) {
    MergeInfoEditDialog dialog = new MergeInfoEditDialog(mergeInfo, context);

    // Cancelling the dialog writes nothing.
    if (!dialog.showModal())
      return;

    String value = dialog.getResult();

    PropertySetTask task = new PropertySetTask(Collections.singleton(target), "svn:mergeinfo", value, false);

    TaskRunner.run(this.context, task, Strings.localize("Set Property"));
  }
}
