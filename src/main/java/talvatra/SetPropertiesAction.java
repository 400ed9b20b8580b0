/*
 * Tree action that opens the property edit dialog for the selected paths and, on confirmation,
 * runs a SetPropertyCommand on them through TaskRunner. It is enabled when paths are selected, a
 * directory node is selected, or a removed entry is present. Only the directory case is recursive.
 * File and removed-entry selections run with depth EMPTY and always include the paths themselves.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class SetPropertiesAction extends AbstractTreeAction {
  private final RecursionOptionsProvider recursionOptions;
  private final DialogSettings dialogSettings;

  @SuppressWarnings({"ThisEscapedInObjectConstruction"})
  public SetPropertiesAction(@NotNull OperationContext2 context, RecursionOptionsProvider recursionOptions, DialogSettings dialogSettings, @NotNull Context application) {
    super(context, application);

    this.recursionOptions = recursionOptions;
    this.dialogSettings = dialogSettings;

    // The action registers itself with the context during construction, which is why the escape
    // warning is suppressed.
    context.register(this);
  }

  @Override
  protected boolean isEnabled(@NotNull ActionEvent2 event, @NotNull ActionState nodeEvent, @NotNull RemovedEvent removedEvent) {
    boolean hasPaths = !event.isEmpty();
    boolean hasNodePath = nodeEvent.getSelectedNode(true) != null;
    boolean hasRemovedPath = removedEvent.getEntry() != null;
    return hasPaths || hasNodePath || hasRemovedPath;
  }

  @Override
  protected void performOnDirectory(@NotNull OperationContext2 context, @NotNull ActionState nodeEvent) {
    setProperties(Collections.singletonList(nodeEvent.getEntry()), true);
  }

  @Override
  protected void performOnFiles(@NotNull OperationContext2 context, @NotNull ActionEvent2 event) {
    setProperties(event.getNodes(), false);
  }

  @Override
  protected void performOnEntry(@NotNull OperationContext2 context, @NotNull RemovedEvent removedEvent) {
    setProperties(Collections.singletonList(removedEvent.getEntry()), false);
  }

  private void setProperties(List paths, boolean recursive) {
    ParentWindow window = this.context.getParentWindow();
    PropertyEditDialog dialog = new PropertyEditDialog(recursive, recursionOptions, dialogSettings, window);

    // A cancelled dialog ends the action without building a command.
    if (!dialog.showModal())
      return;


    String name = dialog.getPropertyName();
    String value = dialog.getPropertyValue();
    DepthSetting depthSetting = recursive ? dialog.getDepth() : DepthSetting.EMPTY;
    // Non-recursive runs always act on the paths themselves, because the dialog clears
    // include-directory in that mode.
    boolean direct = dialog.isIncludeDirectory() || !recursive;
    boolean forced = dialog.isForce();

    // Set properties on these paths
    SetPropertyCommand command = new SetPropertyCommand(NodeResolver.resolve(paths), name, value, depthSetting, direct, forced);

    TaskRunner.run(this.context, command, Strings.get("Set Properties"));
  }
}
