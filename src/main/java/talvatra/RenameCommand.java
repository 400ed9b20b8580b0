/*
 * Command-server handler for renaming. checkAvailability offers it only when the cache has a
 * single root and every root is versioned, matches the status filter and needs no lock. execute
 * works only on exactly one entry. It produces the operation from a rename dialog via
 * Initializer.invokeAndWait and runs it unless the dialog gave null.
 */
package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Command handler to rename files and directories.
 */
public final class RenameCommand implements CommandHandler {

  /**
   * Registers the rename command.
   *
   * @param commandServer the command server
   */
  public static void register(CommandServer commandServer) {
    commandServer.registerCommand("rename", new RenameCommand(), Labels.localize("Rename"), "Local");
  }

  /**
   * Private, so the only instance is the one register creates.
   */
  private RenameCommand() {
  }

  public PromptAnswer checkAvailability(StatusCache cache) {
    final File root = cache.getSingleRoot();
    // Without a single root the command is refused before any root is inspected.
    if (root == null) {
      return PromptAnswer.NO;
    }

    final List roots = cache.getRoots();
    for (Iterator it = roots.iterator(); it.hasNext();) {
      final File f = (File)it.next();
      final ResourceFilter state = cache.getFileState(f);
      // The first root failing the versioned check or the status filter refuses the command; the
      // lock check follows for each root.
      if (!state.matches(NodeFlags.of(NodeFlags.VERSIONED), CopyFileOperation.statusFilter)) {
        return PromptAnswer.NO;
      }
      if (cache.isNeedsLock(f)) {
        return PromptAnswer.NO;
      }
    }

    return PromptAnswer.DEFAULT;
  }

  public void execute(final StatusCache p, SvnEnvironment context, Callback callback, Project2 project, Logger logger) {
    final List roots = p.getEntries(context.getWorkingCopyLocator());
    // Zero or several entries end the command silently, with no dialog.
    if (roots.size() != 1) {
      return;
    }

    final ParentWindow parentWindow = context.getParentWindow();

    // When isFileRoot is true the directory dialog is used, otherwise the file dialog; both read
    // only the first entry.
    final Applier operation = p.isFileRoot() ? (Applier) Initializer.invokeAndWait(new RenameDirectoryProvider(this, roots, parentWindow)) : (Applier) Initializer.invokeAndWait(new RenameFileProvider(this, roots, parentWindow));
    // Null comes from a dialog that was not confirmed, so nothing is run.
    if (operation == null) {
      return;
    }

    context.runCommand(operation, Strings.of("Rename", true));
  }
}
