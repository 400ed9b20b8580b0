/*
 * Opens the revision graph for one selected item, which can come from a tree event, an action
 * state or a removed-item event. Each perform method reduces its source to a RepositoryContext2.
 * prepareConflict then picks the URL and revision to start from: the item's own URL, or else the
 * source location of its tree conflict. loadRevisionGraph schedules a RevisionGraphTask that
 * carries a LogSession built from the stored collaborators. Instances come only from create, which
 * returns null when the edition check fails.
 */
package talvatra;

/**
 * Invokes the RevisionGraph.
 *
 */

public final class RevisionGraphAction extends AbstractTreeAction {
  /**
   * These five collaborators are only passed on to LogSession.createFromRepository in
   * prepareConflict.
   */
  private final MessageAreaFactory conflictOptions;
  private final Preferences repositoryProvider;
  private final ProjectWindow settingsSource;
  private final LogContext graphFactory;
  private final RepositoryCache statusLoader;

  public static RevisionGraphAction create(OperationContext2 p,
                                           ProjectWindow projectWindow,
                                           LogContext logContext,
                                           RepositoryCache repositoryCache,
                                           Context context,
                                           Preferences repositoryProvider,
                                           MessageAreaFactory conflictOptions) {
    if (p == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    // Returns null instead of an action while the edition does not offer the revision graph.
    if (!context.getEditionCheck().check()) return null;
    return new RevisionGraphAction(p, projectWindow, logContext, repositoryCache, context, repositoryProvider, conflictOptions);
  }

  private RevisionGraphAction(OperationContext2 p,
                              ProjectWindow projectWindow,
                              LogContext logContext,
                              RepositoryCache repositoryCache,
                              Context context,
                              Preferences repositoryProvider,
                              MessageAreaFactory conflictOptions) {
    super(requireArg(p, "Argument 0 for @NotNull parameter must not be null"), requireArg(context, "Argument 4 for @NotNull parameter must not be null"));
    if (projectWindow == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (logContext == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (repositoryProvider == null) {
      throw new IllegalArgumentException("Argument 5 for @NotNull parameter must not be null");
    }
    this.statusLoader = repositoryCache;
    this.settingsSource = projectWindow;
    this.graphFactory = logContext;
    this.repositoryProvider = repositoryProvider;
    this.conflictOptions = conflictOptions;
    p.register(this);
  }

  private static <T> T requireArg(T value, String paramName) {
    if (value == null) {
      throw new IllegalArgumentException(paramName);
    }
    return value;
  }

  @Override
  protected boolean isEnabled(ActionEvent2 e, ActionState m, RemovedEvent l) {
    if (e == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (m == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (l == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    // Any one of three checks enables the action: a single tree node, a single selection in the
    // action state, or a removed-event entry, each needing a URL or a tree conflict. For example,
    // a single node with no URL but a tree conflict still enables it, and prepareConflict then
    // reads the conflict's source location.
    boolean changeSetCheck = e.isSingle() && (e.getNode().getUrl() != null || e.getNode().getTreeConflict() != null);
    boolean logCheck = m.isSingleSelection(true) && (m.getEntry().getUrl() != null || m.getEntry().getTreeConflict() != null);
    boolean conflictCheck = (l.getEntry() != null && l.getEntry().getUrl() != null) || (l.getEntry() != null && l.getEntry().getTreeConflict() != null);
    return changeSetCheck || logCheck || conflictCheck;
  }

  @Override
  protected void performOnDirectory(OperationContext2 operationContext, ActionState m) {
    if (operationContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (m == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    prepareConflict(m.getEntry());
  }

  @Override
  protected void performOnFiles(OperationContext2 operationContext, ActionEvent2 e) {
    if (operationContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (e == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    prepareConflict((ModelNode)Assert.notNull(e.getNode()));
  }

  @Override
  protected void performOnEntry(OperationContext2 operationContext, RemovedEvent l) {
    if (operationContext == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (l == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    prepareConflict(l.getEntry());
  }

  private void prepareConflict(RepositoryContext2 repositoryContext) {
    RevisionLocation url;
    PathNode nodeConflictPeg;
    // A URL on the item takes priority; the tree conflict is consulted only when the URL is null.
    if (repositoryContext.getUrl() != null) {
      // The second PathNode argument is the negation of isFile, and RevisionGraphTask reads it
      // back through isDirectory.
      nodeConflictPeg = PathNode.of(repositoryContext.getEntryPath(), !repositoryContext.isFile());
      url = RevisionLocation.of(repositoryContext.getUrl(), repositoryContext.getRevision());
    } else {
      // Reaching this branch with neither a URL nor a tree conflict fails the assertion; isEnabled
      // requires one of them to be present.
      TreeConflict c = (TreeConflict)Assert.notNull(repositoryContext.getTreeConflict());
      PegLocation peg = c.getSourceLocation();
      // A tree conflict without a source location leaves no URL to graph, so the user gets an
      // error and no task is scheduled.
      if (peg == null) {
        final ParentWindow owner = context.getParentWindow();
        Dialogs.showError(RevisionGraphStrings.getRevisionGraphLabel(),
                         "No URL present.",
                         "For the selected tree conflict, no URL information is present.",
                         false, owner);
        return;
      }
      url = RevisionLocation.fromPeg(peg);
      nodeConflictPeg = PathNode.of(repositoryContext.getEntryPath(), !repositoryContext.isFile());
    }

    final ParentWindow owner = context.getParentWindow();
    // A fresh LogSession is created for each invocation.
    loadRevisionGraph(nodeConflictPeg, url, LogSession.createFromRepository(context, settingsSource.getSettings(), settingsSource.getController(), context, repositoryProvider, graphFactory, statusLoader, conflictOptions), context, context.getResultHandler(), owner);
  }

  private static void loadRevisionGraph(PathNode nodePeg,
                                        RevisionLocation revisionLocation,
                                        LogSession logSession,
                                        Context context,
                                        ResultHandler2 revisionGraphHandler,
                                        ParentWindow owner) {
    SvnOperation.log.debug("Preparing revision graph for " + nodePeg + " (" + revisionLocation + ")");

    // Nothing is loaded here; the work is handed to TaskScheduler as a RevisionGraphTask, together
    // with the node's file and the context.
    TaskScheduler.schedule(new RevisionGraphTask(context, revisionLocation, owner, nodePeg, logSession, revisionGraphHandler), nodePeg.getFile(), context);
  }
}
