/*
 * Reads a working-copy entry's svn:ignore property and lets the user edit it. The PropertiesTask
 * superclass fetches the property and calls `createOperation`, which parses the value into an
 * IgnorePatternList and returns an IgnorePropertyHandler. When the handler runs with a window, it
 * calls `applyPatterns`. That method shows IgnorePatternsDialog and, on confirmation, starts a
 * SetPropertyCommand with the edited patterns and the chosen depth.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

final class SetIgnorePropertyTask extends PropertiesTask {
  private final RecursionOptionsProvider config;
  private final Context context;

  public SetIgnorePropertyTask(final EntryPath entry, final RecursionOptionsProvider config,
                              final Context context) {
    if (entry == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    super(entry, "svn:ignore", context);
    this.config = config;
    this.context = context;
  }

  @Override
  protected WindowTask createOperation(EntryPath entryPath, List properties, Repository repository) {
    if (entryPath == null)
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    if (properties == null)
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    // The fetched value is used only when exactly one property came back and it is svn:ignore. Any
    // other result starts the editor with an empty list.
    String ignoreText = properties.size() == 1 && ((PropertyData) properties.get(0)).getName().equals("svn:ignore")
            ? ((PropertyData) properties.get(0)).getValue() : null;
    IgnorePatternList ignorePatterns = new IgnorePatternList(ignoreText);
    // The dialog is not shown here; it is deferred to the handler, which runs with a parent
    // window.
    return new IgnorePropertyHandler(this, ignorePatterns, entryPath);
  }

  /**
   * Cancelling the dialog leaves the property unchanged.
   */
  void applyPatterns(final IgnorePatternList ignorePatterns, final EntryPath logic, ParentWindow parent) {
    IgnorePatternsDialog dlg = new IgnorePatternsDialog(ignorePatterns, config, parent);
    if (!dlg.showModal()) {
      return;
    }

    // An empty result turns into a null text through `toText`, and that null is what
    // SetPropertyCommand receives.
    IgnorePatternList patterns = dlg.getPatterns();
    DepthSetting selection = dlg.getSelection();

    // Applies to the single target entry at the depth chosen in the dialog's recursion panel.
    SetPropertyCommand propertyCommand = new SetPropertyCommand(Collections.singleton(logic),
            "svn:ignore",
            patterns.toText(),
            selection,
            true,
            false);
    TaskRunner.run(context, propertyCommand, Strings.of("Set Property", true));
  }
}
