/*
 * Registers the remove command with a command server under the name "remove" and answers whether
 * the current selection allows it. On execution it shows RemoveDialog through
 * Initializer.invokeAndWait and RemoveDialogFactory, then runs a RemoveCommand over the selected
 * entries with the chosen options.
 */
package talvatra;

import java.io.File;
import java.util.List;

public final class RemoveCommandProvider
  implements CommandHandler
{
  public static void register(CommandServer commandServer)
  {
    commandServer.registerCommand("remove", new RemoveCommandProvider(), Labels.translate("Remove"), "Local");
  }

  private RemoveCommandProvider()
  {
  }

  public PromptAnswer checkAvailability(StatusCache selectedFiles)
  {
    // Every root must pass the status check and must not need a lock. The first root that fails
    // answers NO, and an empty selection answers DEFAULT.
    for (File root : (List<File>) selectedFiles.getRoots()) {
      if (!selectedFiles.getFileState(root).matches(RemoveCommand.BLOCKING_STATUS, RemoveCommand.ALLOWED_STATUS))
        return PromptAnswer.NO;
      if (selectedFiles.isNeedsLock(root)) {
        return PromptAnswer.NO;
      }
    }
    return PromptAnswer.DEFAULT;
  }

  public void execute(StatusCache selectedFiles, SvnEnvironment context, Callback callback, Project2 project, Logger commandOutputConsumer)
  {
    RemoveDialog dialog = (RemoveDialog)Initializer.invokeAndWait(new RemoveDialogFactory(this, selectedFiles, context));
    // A null dialog means it was not accepted, since the factory returns null when showModal is
    // false.
    if (dialog == null) return;

    boolean deleteFiles = dialog.isDeleteFiles();
    boolean force = dialog.isForce();

    context.runCommand(new RemoveCommand(selectedFiles.getEntries(context.getWorkingCopyLocator()), deleteFiles, force), Strings.of("Remove", true));
  }
}
