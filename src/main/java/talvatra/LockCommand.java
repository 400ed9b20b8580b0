/*
 * Registers the "lock" command, decides how readily it is offered for the selected roots, and runs
 * a LockOperation on the selected entries. Before locking, LockDialogFactory builds and shows a
 * modal options dialog on the UI thread. The lock message and flags captured by that dialog go
 * straight into the operation.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class LockCommand implements CommandHandler {
  public static void register(CommandServer commandServer) {
    commandServer.registerCommand("lock", new LockCommand(), Labels.getLabel("Lock"), "Lock");
  }

  private LockCommand() {
  }

  public PromptAnswer checkAvailability(StatusCache statusCache) {
    boolean decided = true;

    // Each root must pass the lockable/ignored filter, and a single failing root makes the whole
    // answer NO. QUICK needs every root to need a lock and not be NORMAL: for example, two roots
    // with one of them NORMAL give DEFAULT. With no roots the loop never runs and the answer is
    // QUICK.
    for (Iterator iterator = statusCache.getRoots().iterator(); iterator.hasNext();) {
      File file = (File)iterator.next();

      ResourceFilter filter = statusCache.getFileState(file);

      if (!filter.matches(LockOperation.lockableFiles, LockOperation.ignoredFileNames)) {
        return PromptAnswer.NO;
      }

      decided &= filter.isNeedsLock() && (filter.getStatus() == null || filter.getStatus() != FileState.NORMAL);
    }

    return decided ? PromptAnswer.QUICK : PromptAnswer.DEFAULT;
  }

  public void execute(StatusCache statusCache, SvnEnvironment svnEnvironment, Callback callback, Project2 project2, Logger logger) {
    if (!statusCache.isDirectoryRoot()) {
      return;
    }

    ParentWindow parentWindow = svnEnvironment.getParentWindow();
    LockOptionsPanel optionsPanel = (LockOptionsPanel)Initializer.invokeAndWait(new LockDialogFactory(this, svnEnvironment, parentWindow));
    // A null panel means the dialog was not confirmed, so nothing is locked.
    if (optionsPanel == null) {
      return;
    }

    String lockMessage = optionsPanel.getLockMessage();
    boolean stealLocks = optionsPanel.getStealLocks();
    boolean updateToHead = optionsPanel.getUpdateToHead();
    // No repository context is passed here, so a failed lock started from this command does not
    // trigger the lock refresh in LockOperation.
    LockOperation operation = new LockOperation(statusCache.getEntries(svnEnvironment.getWorkingCopyLocator()), lockMessage, stealLocks, updateToHead, parentWindow, null, svnEnvironment.getWorkingCopyLocator());
    svnEnvironment.runCommand(operation, Strings.of("Lock", true));
  }
}
