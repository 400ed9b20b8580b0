/*
 * Fix handler for a selected entry flagged as a nested root. matches accepts only an entry that
 * has a URL and whose flags equal NESTED_ROOT. applyToSelection reads the repository root URL from
 * the parent directory's admin area, decides which option to preselect, shows NestedRootDialog and
 * runs the chosen command as a task. applyToNode throws, so this handler works only on the
 * selection path.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;

final class NestedRootHandler
  implements ResolveVisitor
{
  private final Context context;

  public NestedRootHandler(@NotNull Context context)
  {
    if (context == null)
      throw new IllegalArgumentException("context");
    this.context = context;
  }

  public boolean matches(ActionEvent2 item, ActionState state) {
    LogEntry3 node = state.getEntry();
    // An entry without a URL never matches, even if it is flagged as a nested root.
    if ((node == null) || (node.getUrl() == null)) return false;
    return node.getFlags() == NodeFlags.NESTED_ROOT;
  }

  public void applyToSelection(ActionState state)
  {
    // matches has already required a non-null entry; Assert.notNull restates that precondition.
    LogEntry3 node = (LogEntry3)Assert.notNull(state.getEntry());

    RepositoryUrl nestedRootUrl = node.getUrl();
    // The parent directory in the outer working copy provides the URL that is compared with the
    // admin-area URL.
    LogEntry3 selectedEntry = node.getWorkingCopy().getTree().getDirectory(node.getPath().getParent());
    RepositoryUrl parentRootUrl = selectedEntry.getUrl();

    IgnoreRules rules = IgnoreRules.create();
    RepositoryUrl parentUrl;
    try {
      parentUrl = AdminArea.findRepositoryUrl(selectedEntry.getEntryPath(), rules);
    } catch (SVNException e) {
      // A failed lookup is treated like a missing URL and leads to the same error dialog.
      parentUrl = null;
    } finally {
      // Released in finally, so the rules are freed whether the lookup returns or throws.
      rules.release();
    }
    if (parentUrl == null) {
      Dialogs.showError(FixStrings.getCommandKey(), FixStrings.getNoAdminAreaMessage(), FixStrings.getOldFormatMessage(), false, this.context.getParentWindow());

      return;
    }
    // Preselects mark-as-copied only when the admin-area root URL is an ancestor of both the
    // nested root's URL and the parent directory's URL; a null URL on either side turns this off.
    boolean convenientMode = (nestedRootUrl != null) && (parentRootUrl != null) && (parentUrl.isAncestorOf(nestedRootUrl)) && (parentUrl.isAncestorOf(parentRootUrl));

    NestedRootDialog dialog = new NestedRootDialog(convenientMode, this.context.getParentWindow());
    // Cancelling the dialog runs no command.
    if (!dialog.showModal()) return;

    Applier command;
    // Chooses the command from the dialog: convert-to-unversioned if deleteOption was selected,
    // mark-as-copied otherwise.
    if (dialog.isDeleteChosen())
      command = new ConvertToUnversionedCommand(node.getEntryPath());
    else {
      command = new MarkAsCopiedCommand(node.getEntryPath());
    }
    TaskRunner.run(this.context, command, Strings.of(FixStrings.getCommandKey(), true));
  }

  public void applyToNode(ActionEvent2 item) {
    throw new ConsistencyException();
  }
}
