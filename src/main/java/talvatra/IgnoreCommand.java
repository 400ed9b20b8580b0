/*
 * Handles the "ignore" command from a command server for unversioned working-copy roots.
 * `checkAvailability` offers the command only when every root is unversioned. `execute` first asks
 * for confirmation and then, on one branch, shows the IgnoreChoiceDialog through
 * IgnoreDialogFactory. Finally it runs an IgnoreOperation with the chosen pattern, or with null to
 * ignore by name. `hasUnversionedParent` decides which warning prompt is shown.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class IgnoreCommand implements CommandHandler {

  public static void register(CommandServer commandServer) {
    commandServer.registerCommand("ignore", new IgnoreCommand(), Labels.format("Ignore"), "Local");
  }

  private IgnoreCommand() {
  }

  /**
   * Returns NO as soon as any root is not unversioned. An empty root list yields QUICK.
   */
  public PromptAnswer checkAvailability(StatusCache statusCache) {
    for (Iterator iterator = statusCache.getRoots().iterator(); iterator.hasNext();) {
      File file = (File) iterator.next();
      ResourceFilter fs = statusCache.getFileState(file);
      if (!fs.matches(IgnoreOperation.unversionedStatuses, IgnoreOperation.unversionedKinds)){
        return PromptAnswer.NO;
      }
    }
    // Reached only when all roots passed the unversioned check.
    return PromptAnswer.QUICK;
  }

  public void execute(StatusCache statusCache,
                      SvnEnvironment svnEnvironment,
                      Callback callback,
                      Project2 project2,
                      Logger logger) {
    // Entries are resolved once and reused for both the pattern suggestion and the operation.
    List files = statusCache.getEntries(svnEnvironment.getWorkingCopyLocator());
    String pattern = null;
    // When `isDirectoryRoot()` is false, only a yes/no confirmation is shown and `pattern` stays
    // null. When it is true, the pattern dialog is used.
    if(!statusCache.isDirectoryRoot()){
      String prompt;
      String hint;
      // With an unversioned parent, the hint about the parent's svn:ignore is left out, because
      // the parents are added first.
      if (hasUnversionedParent(statusCache)) {
        prompt = IgnoreMessages.getDirectoryNoParentPrompt();
        hint = null;
      }
      else {
        prompt = IgnoreMessages.getDirectoryPrompt();
        hint = IgnoreMessages.getParentPropertyHint(svnEnvironment.getApplicationContext());
      }

      if (!Dialogs.confirm(IgnoreMessages.getIgnoreName(),
              prompt,
              hint,
              IgnoreMessages.getIgnoreButton(),
              false,
              svnEnvironment.getParentWindow())) {
        return;
      }
    } else {
      if (hasUnversionedParent(statusCache)) {
        if (!Dialogs.confirm(IgnoreMessages.getIgnoreName(),
                IgnoreMessages.getFilesNoParentPrompt(),
                null,
                IgnoreMessages.getIgnoreButton(),
                false,
                svnEnvironment.getParentWindow())) {
          return;
        }
      }

      // `invokeAndWait` runs the dialog factory on the UI thread and blocks until it returns. A
      // null result means the dialog was cancelled.
      IgnoreChoiceDialog dlg = (IgnoreChoiceDialog) Initializer.invokeAndWait(new IgnoreDialogFactory(this, files, svnEnvironment));
      if (dlg == null)
        return;
      // May be null when the explicit option was chosen.
      pattern = dlg.getPattern();
    }



    // A null `pattern` makes IgnoreOperation ignore each file under its own name.
    svnEnvironment.runCommand(new IgnoreOperation(files, pattern), Strings.of("Ignore", true));
  }

  /**
   * True as soon as one root's parent directory lacks both a versioned status and a versioned
   * state. Only the direct parent is checked.
   */
  private static boolean hasUnversionedParent(StatusCache statusCache) {
    for (Iterator iterator = statusCache.getRoots().iterator(); iterator.hasNext();) {
      File file = (File) iterator.next();
      // `Assert.notNull` fails for a root without a parent file, such as a filesystem root.
      ResourceFilter parent = statusCache.getFileState((File) Assert.notNull(file.getParentFile()));
      if (!parent.matches(NodeFlags.VERSIONED_STATUSES, ConflictState.VERSIONED_STATES))
        return true;
    }
    return false;
  }
}
