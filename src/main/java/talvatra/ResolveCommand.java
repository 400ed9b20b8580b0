/*
 * Command handler registered as "resolve" that marks conflicted roots resolved. checkAvailability
 * checks the roots first. execute then gets a choice from a dialog built through
 * Initializer.invokeAndWait and runs a ResolveOperation over all of the tree's entries.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;

public final class ResolveCommand implements CommandHandler {

  public static void register(CommandServer server) {
    server.registerCommand(
      "resolve",
      new ResolveCommand(),
      Labels.get("Resolve"),
      "Revert"
    );
  }

  private ResolveCommand() {
  }

  public PromptAnswer checkAvailability(StatusCache tree) {
    // Any other kind of root selection is refused outright.
    if (!tree.isDirectoryRoot() && !tree.isFileRoot()) {
      return PromptAnswer.NO;
    }

    boolean quick = true;
    for (File file : (List<File>) tree.getRoots()) {
      ResourceFilter schema = tree.getFileState(file);

      // Each root must match both kind sets or report a conflict; a single failing root refuses
      // the whole command.
      boolean supported = schema.matches(ResolveOperation.fileKinds, ResolveOperation.conflictKinds)
                          || schema.isConflicted();
      if (!supported) {
        return PromptAnswer.NO;
      }
      else {
        // quick stays true only while no root has a node, and with no roots at all the answer is
        // QUICK.
        quick &= !schema.hasNode();
      }
    }
    return quick ? PromptAnswer.QUICK : PromptAnswer.DEFAULT;
  }

  public void execute(StatusCache tree, SvnEnvironment context, @Nullable Callback callback, @Nullable Project2 project, @Nullable Logger log) {
    ParentWindow parent = context.getParentWindow();

    DepthSetting depth;
    SVNConflictChoice choice;
    if (tree.isFileRoot()) {
      // A file root gets the dialog that asks for both depth and choice; the factory returns null
      // when the user cancels.
      ResolveFileDialog dialog = (ResolveFileDialog) Initializer.invokeAndWait(new ResolveFileDialogFactory(this, context, parent));
      if (dialog == null) {
        return;
      }
      depth = dialog.getSelectedDepth();
      choice = dialog.getSelectedChoice();
    }
    else {
      ResolveContentDialog dialog = (ResolveContentDialog) Initializer.invokeAndWait(new ResolveContentDialogFactory(this, parent));
      if (dialog == null) {
        return;
      }
      // The content dialog has no depth option, so only the roots themselves are resolved.
      depth = DepthSetting.EMPTY;
      choice = dialog.getSelectedChoice();
    }

    context.runCommand(
      new ResolveOperation(
        tree.getEntries(context.getWorkingCopyLocator()),
        depth,
        choice,
        context.getWorkingCopyLocator()
      ),

      Strings.of("Resolve", true)
    );
  }
}
