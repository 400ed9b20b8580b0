/*
 * Selection action that opens a log viewer for the entry path behind one selected revision. create
 * returns null when the session's revision span check fails; otherwise the action registers with
 * the model. When run, it builds a PegLocation from the selected revision, calls LogViewer.show
 * and passes IOExceptions to ErrorReporter.
 */
package talvatra;

import java.io.IOException;
import java.util.List;

public final class ShowLogAction extends SelectionAction {
  private static final Logger logger = LoggerFactory.getLogger("talvatra.command.log");

  private final ResultHandler2 queue;
  private final ParentWindow context;

  public static ShowLogAction create(LogSelection model, ResultHandler2 queue, ParentWindow context) {
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    LogSession session = model.getContext();
    if (!session.getRevisionSpan().check()) {
      return null;
    }
    return new ShowLogAction(model, queue, context);
  }

  private ShowLogAction(LogSelection model, ResultHandler2 queue, ParentWindow context) {
    super(model);
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    this.queue = queue;
    this.context = context;

    model.addListener(this);
  }

  protected boolean isApplicable(LogSelection item) {
    if (item == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (item.isRunning() || item.isCancelled()) {
      return false;
    }

    List<RevisionItem> selectedEntries = item.getSelectedRevisions(true, false, false);
    if (selectedEntries.size() != 1) {
      return false;
    }
    // Unlike the merge and open actions, this one also needs details for the revision, because
    // showLog reads their entry path without a null check.
    return item.getDetails(selectedEntries.get(0)) != null;
  }

  protected void showLog(LogSelection model) {
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    List<RevisionItem> selectedEntries = model.getSelectedRevisions(true, false, false);
    // Checked again at run time; a selection that no longer holds exactly one entry ends the
    // action silently.
    if (selectedEntries.size() != 1) {
      return;
    }
    try {
      // lets the IOException handler compile although no IOException is declared
      if (false) {
        throw (IOException) null;
      }
      RevisionItem entry = selectedEntries.get(0);
      long revision = entry.getRevisionInfo().getRevision();
      // The peg location pairs the entry's URL with its revision number, and the viewer gets a
      // fresh repository from the model.
      LogViewer.show(new PegLocation(entry.getRevision(), revision), model.getDetails(entry).getEntryPath(), queue,
          context, model.getContext(), model.createRepository());
    } catch (IOException e) {
      ErrorReporter.reportIOException(e, context, logger);
    }
  }

  @Override
  protected void performOn(Object item) { showLog((LogSelection) item); }

  @Override
  protected boolean isApplicable(Object item) { return isApplicable((LogSelection) item); }
}
