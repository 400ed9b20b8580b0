/*
 * Lets the user edit the log message of one selected revision. The static factory builds the
 * action only when the session's revision span check passes, and the new instance registers itself
 * as a listener on the selection. When performed, it warns about a truncated message and opens a
 * modal CommitMessageDialog. If the text changed, it hands a SetCommitMessageTask to the commit
 * handler, and that task writes the new message and reloads the revision.
 */
package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class CommitMessageAction extends SelectionAction<LogSelection> {
  private final ResultHandler2 commitProvider;
  private final LogCache2 revisionFinder;
  private final RevisionRangeLoadListener messageStore;
  private final MessageAreaFactory settings;
  private final ParentWindow errorHandler;

  public static CommitMessageAction create (final @NotNull LogSelection selection, final @NotNull RevisionRangeLoadListener messageStore,
                                      final @NotNull LogCache2 revisionFinder, final @NotNull ResultHandler2 commitProvider,
                                      final @NotNull MessageAreaFactory settings, final @NotNull ParentWindow errorHandler) {
    // A failed span check yields null instead of an action, so callers must handle a null result.
    if (!selection.getContext().getRevisionSpan().check()) return null;
    return new CommitMessageAction(selection, messageStore, revisionFinder, commitProvider, settings, errorHandler);
  }

  private CommitMessageAction(final @NotNull LogSelection selection, final @NotNull RevisionRangeLoadListener messageStore,
                              final @NotNull LogCache2 revisionFinder, final @NotNull ResultHandler2 commitProvider,
                              final @NotNull MessageAreaFactory settings, final @NotNull ParentWindow errorHandler) {
    super(selection);

    this.messageStore = messageStore;
    this.revisionFinder = revisionFinder;
    this.commitProvider = commitProvider;
    this.settings = settings;
    this.errorHandler = errorHandler;
    selection.addListener(this);
  }


  /**
   * Enabled only while the selection is neither running nor cancelled and getRevisions(true)
   * returns exactly one revision.
   */
  protected boolean isApplicable(final @NotNull LogSelection selection) {
    if (selection.isRunning() || selection.isCancelled()) {
      return false;
    }

    return selection.getRevisions(true).size() == 1;
  }

  protected void performOn(final @NotNull LogSelection selection) {
    final List revisions = selection.getRevisions(true);
    // The count is checked again because the selection may have changed since isApplicable ran; a
    // different count does nothing.
    if (revisions.size() != 1) return;
    final RawLogEntry rawLogEntry = ((RevisionItem) revisions.get (0)).getRevisionInfo ();
    
    final String message = rawLogEntry.getMessage();
    // This only warns and lets the user go on; the truncated part is not recovered.
    if (message.endsWith("... (truncated by TalvaTra)")) {
      Dialogs.showWarning(LogMessages.changeCommitMessageText(), "The log message is very long and has been truncated by TalvaTra.",
         "Changing the message will result in losing the previously truncated message part in the repository.",
         false, errorHandler);
    }

    final CommitMessageDialog dialog = new CommitMessageDialog(message, rawLogEntry.getRevisionNumber(), settings, errorHandler);
    // A dialog that is not confirmed ends the action without any repository call.
    if (!dialog.showModal()) return;

    final String editedMessage = dialog.getEditedMessage();
    // An unchanged message also ends here, so no task is queued for a no-op edit.
    if (editedMessage.equals(message)) return;

    final RepositoryUrl file;
    // The URL of the first changed path is used for the peg location; an entry with no changed
    // paths falls back to its own URL.
    if (rawLogEntry.getChangedPaths().size() >= 1) {
      file = ((ChangedPath) rawLogEntry.getChangedPaths().get(0)).getUrl();          
    } else {
      file = rawLogEntry.getUrl();
    }
    final SetCommitMessageTask task = new SetCommitMessageTask(selection.createRepository(), errorHandler,
      new PegLocation(file, rawLogEntry.getRevisionNumber()), editedMessage, messageStore, revisionFinder);
    commitProvider.handle(task);
  }
}
