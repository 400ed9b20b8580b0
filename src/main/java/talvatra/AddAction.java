/*
 * Registers the "add" command, decides whether it is offered, and runs it. checkAvailability
 * refuses the command if any root's state falls outside the allowed kinds and statuses. execute
 * asks for a depth through a modal dialog when the context is a file root; otherwise it runs the
 * quick callback and adds with infinite depth.
 */
package talvatra;

import java.io.File;
import java.util.Collections;
import java.util.List;

public final class AddAction implements CommandHandler {

  public static void register(CommandServer commandServer) {
    commandServer.registerCommand("add", new AddAction(), Labels.label("Add"), "Local");
  }


  private AddAction() {
  }


  public PromptAnswer checkAvailability(final StatusCache tableContext) {
    boolean allAdded = true;
    for (final File root : (List<File>) tableContext.getRoots()) {
      final ResourceFilter fileState = tableContext.getFileState(root);
      if (!fileState.matches(AddCommand.ALLOWED_KINDS, AddCommand.ALLOWED_STATUSES)) {
        return PromptAnswer.NO;
      }

      // Stays true only while every root matches UNVERSIONED with no kind filter. With no roots at
      // all it also stays true, so the result is QUICK.
      allAdded &= fileState.matches(Collections.emptySet(), Collections.singleton(ConflictState.UNVERSIONED));
    }

    return allAdded ? PromptAnswer.QUICK : PromptAnswer.DEFAULT;
  }


  public void execute(final StatusCache tableContext, final SvnEnvironment context, final Callback quickAction, final Project2 project, final Logger logger) {
    final DepthSetting recursion;

    if (tableContext.isFileRoot()) {
      final ParentWindow owner = context.getParentWindow();

      @SuppressWarnings({"UnnecessaryLocalVariable"})
      final AddOptionsFactory factory = new AddOptionsFactory(this, context, owner);

      final AddOptionsDialog dialog = (AddOptionsDialog) Initializer.invokeAndWait(factory);
      // Null means the dialog was not confirmed, so nothing is added.
      if (dialog == null) {
        return;
      }

      recursion = dialog.getIgnoreOptions();
    }
    else {
      quickAction.call();
      recursion = DepthSetting.INFINITY;
    }

    final AddCommand operation = new AddCommand(tableContext.getEntries(context.getWorkingCopyLocator()), recursion);
    context.runCommand(operation, Strings.of("Add", true));
  }
}
