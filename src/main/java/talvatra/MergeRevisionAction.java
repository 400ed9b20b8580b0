/*
 * Selection action that builds a MergeTask for one selected log revision. create returns null when
 * the session's revision span check fails; otherwise the constructor registers the action with the
 * model through addListener. runFor collects settings from an AnnotateDialog and queues the task
 * on the result handler.
 */
package talvatra;

import java.util.List;

public final class MergeRevisionAction extends SelectionAction {
  private final ResultHandler2 queue;
  private final ParentWindow context;

  /**
   * Callers must handle a null result, which means the session's revision span check failed and no
   * action was built.
   */
  public static MergeRevisionAction create(LogSelection model, ResultHandler2 queue,
                                           ParentWindow context) {
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    LogSession session = model.getContext();
    if (!session.getRevisionSpan().check()) {
      return null;
    }
    return new MergeRevisionAction(model, queue, context);
  }

  private MergeRevisionAction(LogSelection model, ResultHandler2 queue, ParentWindow context) {
    super(model);
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    this.queue = queue;
    this.context = context;

    model.addListener(this);
  }

  protected boolean isApplicable(LogSelection model) {
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Disabled while the model is running or cancelled, and unless exactly one revision is
    // selected; both an empty selection and a multi-selection give false.
    if (model.isRunning() || model.isCancelled()) {
      return false;
    }

    List selectedEntries = model.getSelectedRevisions(true, false, false);
    return selectedEntries.size() == 1;
  }

  protected void runFor(LogSelection model) {
    if (model == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    LogSession session = model.getContext();
    List selectedEntries = model.getSelectedRevisions(true, false, false);
    // The selection is read again and must still hold a single revision, the same condition
    // isApplicable checks.
    Assert.isTrue(selectedEntries.size() == 1);
    RevisionItem entry = (RevisionItem) selectedEntries.get(0);

    AnnotateDialog d = new AnnotateDialog(entry.getRevision(), session.getContext(), session.getOptions(), context,
        session.getRevisionSpan().check());
    // Declining the dialog ends the action without queueing anything.
    if (!d.confirm()) {
      return;
    }

    RepositoryUrl target = entry.getRevision();
    Long mergeRevision = new Long(RevisionEntry.getRevision(entry));
    RevisionSpec spec = d.getAnnotation();
    // The dialog's isTrackContent result becomes the stopOnCopy value, and isForceText becomes
    // includeMerged.
    boolean stopOnCopy = d.isTrackContent();
    boolean includeMerged = d.isForceText();

    MergeTask mergeTask = new MergeTask(TargetFiles.create(target, mergeRevision), spec, stopOnCopy, includeMerged,
        model.createRepository(), session, context);

    queue.handle(mergeTask);
  }

  @Override
  protected void performOn(Object item) { runFor((LogSelection) item); }

  @Override
  protected boolean isApplicable(Object item) { return isApplicable((LogSelection) item); }
}
