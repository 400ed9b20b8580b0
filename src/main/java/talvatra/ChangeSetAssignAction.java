/*
 * Tree action that moves the selected files, a directory or an entry into a chosen change set.
 * isEnabled checks the selection first, then the directory state, then the entry. Each perform
 * method wraps its items in a set and calls assignToChangeSet. That method resolves the items to
 * files, offers a choice of change sets in a ChangeSetMoveAction dialog, and submits an
 * AssignToChangeSetJob with the chosen key or with null. The factory returns null when the
 * context's change set source is disabled, so callers must handle having no action.
 */
package talvatra;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class ChangeSetAssignAction extends AbstractTreeAction {
  private final FileFilter fileFilter;
  private final HistorySourceProvider options;
  private final RepositoryCache context;
  private final EditorEnvironment changeSetOwner;


  public static ChangeSetAssignAction create(OperationContext2 contexti, HistorySourceProvider options, EditorEnvironment changeSetOwner, Context context, RepositoryCache cache) {
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    if (!context.getChangeSetSource().isEnabled()) {
      return null;
    }

    return new ChangeSetAssignAction(contexti, options, changeSetOwner, context, cache);
  }

  private ChangeSetAssignAction(OperationContext2 contexti, HistorySourceProvider options, EditorEnvironment changeSetOwner, Context context, RepositoryCache cache) {
    super(contexti, context);
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (changeSetOwner == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (context == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }

    this.options = options;
    this.context = cache;
    this.changeSetOwner = changeSetOwner;
    this.fileFilter = new FileFilter();

    // Registration is the constructor's last step, done after every field is set.
    contexti.register(this);
  }

  @Override
  protected boolean isEnabled(ActionEvent2 context, ActionState contexti, RemovedEvent contextii) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (contextii == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }

    // Without a change set manager there is nothing to assign to, so the action stays disabled.
    if (super.context.getChangeSetHolder().getChangeSetManager() == null) {
      return false;
    }

    // A non-empty selection decides alone: every selected node must pass the filter, and one
    // rejected node disables the action. Only with no selection are the directory state and then
    // the removed-event entry used; if neither has an entry, the result is false.
    if (context.getSelectionCount() > 0) {
      for (Iterator i = context.getNodes().iterator(); i.hasNext();) {
        ModelNode node = (ModelNode)i.next();
        if (!fileFilter.accepts(node)) {
          return false;
        }
      }

      return true;
    }

    if (contexti.getEntry() != null) {
      return fileFilter.accepts(contexti.getEntry());
    }
    if (contextii.getEntry() != null) {
      return fileFilter.accepts(contextii.getEntry());
    }

    return false;
  }

  @Override
  protected void performOnFiles(OperationContext2 context, ActionEvent2 contexti) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    // Copies the selected nodes into a fresh set before handing them on.
    assignToChangeSet(new HashSet(contexti.getNodes()));
  }

  @Override
  protected void performOnDirectory(OperationContext2 context, ActionState contexti) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    assignToChangeSet(new HashSet(Collections.singleton(contexti.getEntry())));
  }

  @Override
  protected void performOnEntry(OperationContext2 context, RemovedEvent contexti) {
    if (context == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (contexti == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }

    assignToChangeSet(new HashSet(Collections.singleton(contexti.getEntry())));
  }

  private void assignToChangeSet(Set set) {
    ChangeSetHolder changeSetHolder = super.context.getChangeSetHolder();

    // Checked on the unresolved items, before NodeResolver turns them into files; the result goes
    // to the dialog as its changeDefault flag.
    boolean changeDefault = containsFixedItem(set);

    Set files = new HashSet(NodeResolver.resolve(set));
    // The files must not be empty, because the choice of change sets below and the job both assume
    // at least one file.
    Assert.isTrue(files.size() > 0);
    ChangeSetManager changeSets = changeSetHolder.getChangeSetManager();
    // If all files already sit in one change set, that set is left out of the choices; otherwise
    // every change set is offered.
    List allSets = changeSets.getChangeSetsExcluding(files);

    ChangeSet defaultSet = changeSets.getDefaultChangeSet();
    // The default is preselected only when it is among the offered sets, so the set that already
    // holds all the files is never proposed as the target.
    if (defaultSet != null && !allSets.contains(defaultSet)) {
      defaultSet = null;
    }

    ChangeSetMoveAction dialog = new ChangeSetMoveAction(allSets, defaultSet, options, context, changeSetOwner,
                                                         files, changeDefault, super.context.getParentWindow());
    // Cancelling the dialog returns here and submits no job.
    if (!dialog.showModal()) {
      return;
    }

    // A non-null key moves the files into the set with that name, creating the set if needed. A
    // null key submits the job with no target, which removes the files from every change set.
    SettingsSnapshot key = dialog.getSelectedChangeSet();
    if (key != null) {
      Assert.isTrue(files.size() > 0);
      super.context.getAppContext().submit(new JobTask(new AssignToChangeSetJob(changeSetHolder, super.context.getRepository(), super.context.getParentWindow(), files, key, changeSets, new FileFilter()), JobOptions.DEFAULT, ResultPolicy.DEFAULT));
    }
    else {
      Assert.isTrue(files.size() > 0);
      Assert.notNull(changeSets);
      super.context.getAppContext().submit(new JobTask(new AssignToChangeSetJob(changeSetHolder, super.context.getRepository(), super.context.getParentWindow(), files, null, changeSets, new FileFilter()), JobOptions.DEFAULT, ResultPolicy.DEFAULT));
    }
  }

  /**
   * Returns true as soon as an item is a ModelNode or LogEntry3 that the filter reports as
   * tracked; items of other types never count. Each item must be a RepositoryContext2, or the cast
   * throws ClassCastException.
   */
  private boolean containsFixedItem(Set set) {
    for (Iterator i = set.iterator(); i.hasNext();) {
      RepositoryContext2 context = (RepositoryContext2)i.next();
      if (context instanceof ModelNode && fileFilter.isTracked((ModelNode)context)) {
        return true;
      }
      if (context instanceof LogEntry3 && fileFilter.isTracked((LogEntry3)context)) {
        return true;
      }
    }

    return false;
  }
}
