/*
 * Registers the "revert" command and decides whether it is offered. When it runs, it picks the
 * depth, asks the user to agree and then runs a RevertOperation on the cached entries.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class RevertAction implements CommandHandler {

  public static void register(CommandServer server) {
    server.registerCommand("revert", new RevertAction(), Labels.translate("Revert"), "Revert");
  }

  private RevertAction() {
  }

  /**
   * Answers NO as soon as one root's state fails to match the revert options and permissions.
   * Otherwise it answers DEFAULT, including when there are no roots.
   */
  public PromptAnswer checkAvailability(StatusCache statusCache) {
    for (Iterator i = statusCache.getRoots().iterator(); i.hasNext();) {
      File root = (File)i.next();
      ResourceFilter status = statusCache.getFileState(root);
      if (!status.matches(RevertOperation.defaultOptions, RevertOperation.requiredPermissions)) {
        return PromptAnswer.NO;
      }
    }
    return PromptAnswer.DEFAULT;
  }

  public void execute(StatusCache statusCache, SvnEnvironment environment, Callback callback, Project2 project, Logger logger) {
    DepthSetting recursion;
    // For a file root the depth comes from RevertDialog, built and shown through
    // Initializer.invokeAndWait. A null result means the dialog was cancelled.
    if (statusCache.isFileRoot()) {
      final ParentWindow owner = environment.getParentWindow();
      RevertDialog dialog = (RevertDialog)Initializer.invokeAndWait(new RevertDialogFactory(this, environment, owner));
      if (dialog == null) {
        return;
      }
      recursion = dialog.getSelectedDepth();
    } else {
      // Otherwise the depth is fixed at EMPTY, and the user must confirm a message built from the
      // number of roots.
      recursion = DepthSetting.EMPTY;
      final ParentWindow owner = environment.getParentWindow();
      if (!Dialogs.confirm(RevertTexts.getRevertLabel(),
                            RevertTexts.buildConfirmation(statusCache.getRoots().size()),
                            RevertTexts.getKeepHint(),
                            RevertTexts.getButtonText(), true, owner)) {
        return;
      }
    }
    environment.runCommand(new RevertOperation(statusCache.getEntries(environment.getWorkingCopyLocator()), recursion, environment.getWorkingCopyLocator()), Strings.of("Revert", true));
  }

}
