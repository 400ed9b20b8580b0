/*
 * Runs a multi-page commit dialog. Pages come from an ItemContext: an optional options panel plus
 * one page per item. A background CommitJob is dispatched from startCommitJob, and applySelection
 * checks a set of CommitBatch objects, labels them and spreads them over the pages. Each item
 * keeps its own ItemSelectionState in pageCaches, copied forward from rootState or from the
 * previous item, and on OK a CommitExecutor runs over the last applied state. onOpen must start
 * the dispatcher before any job is run. Without a panel the job starts on open, and an early stop
 * closes the dialog.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;

public final class ItemSelectionDialog extends CollapsibleDialog implements ResultHandler {
  /**
   * Maps the panel view and each item to its wizard page; ApplySelectionTask also reads it to find
   * the panel page.
   */
  final ItemComponentMap itemMap = new ItemComponentMap();
  /**
   * One ItemSelectionState per item, created in initPages; applyItemState overwrites these as a
   * selection moves forward through the pages.
   */
  private final Map pageCaches = new HashMap();
  /**
   * State that sits before the first item. ApplySelectionTask fills it, and applyItemState uses it
   * as the previous state of the first item.
   */
  final ItemSelectionState rootState = new ItemSelectionState();
  /**
   * Holds a ChangeRegistry only while ItemComponentNode is building a page.
   */
  private final ResultHolder resultHolder = new ResultHolder();
  private final boolean applyOnClose;
  private final boolean allowChanges;
  private final RepoManager context;
  private final ChangeSetManagerProvider filterSource;
  private final CompareHandler taskRunner;
  private final BackgroundTask taskDispatcher;
  private final ViewPanel viewPanel;
  private final CommitContextProvider settings;
  /**
   * Copy of the model's items taken at construction. Its order fixes page order and decides which
   * cache counts as previous.
   */
  private final List items;
  final ItemContext model;
  private final WorkingCopyLocator rootNode;
  private final Collection selectedItems;
  private final String targetName;
  private final Project2 uiState;
  private final Comparator sorter;
  private final PanelState panelState;
  /**
   * Cache of the item last passed to applyItemState with a non-null item. It stays null until
   * then, and in that case an OK close commits nothing.
   */
  private ItemSelectionState currentState;

  /**
   * Scans the changes for additions and removals. These become the includeIgnored and
   * includeExternals defaults when settings are not restored.
   */
  public static void openForChanges(Set changes, boolean applyOnClose, String targetName, Project2 uiState,
                                    CompareHandler taskRunner, CommitContextProvider settings, Credentials credentials,
                                    Preferences preferences, Logger2 logger, RepositoryCache repositoryCache,
                                    Comparator sorter, ItemContextFactory contextFactory, Context context,
                                    ParentWindow parent) {
    boolean hasAdditions = hasAdditions(changes);
    boolean hasRemovals = hasRemovals(changes);

    WorkingCopyLocator locator = context.getWorkingCopyLocator();
    List list = NodeResolver.resolve(changes);
    new ItemSelectionDialog(locator, list, targetName, hasAdditions, hasRemovals, uiState, sorter, applyOnClose,
        context.getChangeSetHolder(), taskRunner, context.getJobRunner(), settings, repositoryCache, parent, preferences, logger,
        credentials, contextFactory, context.getEditionCheck().check()).showModal();
  }

  /**
   * Treats additions and removals as both present, so without restore, includeIgnored,
   * includeExternals and includeChildren all start true. With no filter source, collectFilterItems
   * never runs.
   */
  public static void openForItems(WorkingCopyLocator locator, boolean applyOnClose, List items, Project2 uiState,
                                  EditionCheck editionCheck, ItemContextFactory contextFactory, CompareHandler taskRunner,
                                  CacheContext cacheContext, CommitContextProvider settings,
                                  RepositoryCache repositoryCache, Logger2 logger, Credentials credentials,
                                  ParentWindow parent) {
    new ItemSelectionDialog(locator, items, null, true, true, uiState, PathComparators.DEFAULT, applyOnClose, null,
        taskRunner, cacheContext, settings, repositoryCache, parent, new LogNodeFactory(), logger, credentials,
        contextFactory, editionCheck.check()).showModal();
  }

  /**
   * Gathers everything the pages need: the repository manager, a dispatcher bound to this dialog,
   * the view panel, and the model made by the factory with this dialog passed in. items is copied
   * from the model right after the model is made.
   */
  private ItemSelectionDialog(WorkingCopyLocator rootNode, Collection selectedItems, String targetName,
                              boolean hasAdditions, boolean hasRemovals, Project2 uiState, Comparator sorter,
                              boolean applyOnClose, ChangeSetManagerProvider filterSource, CompareHandler taskRunner,
                              CacheContext cacheContext, CommitContextProvider settings,
                              RepositoryCache repositoryCache, ParentWindow parent, Preferences preferences,
                              Logger2 logger, Credentials credentials, ItemContextFactory contextFactory,
                              boolean allowChanges) {
    if (parent == null) {
      throw new IllegalArgumentException("Argument 13 for @NotNull parameter must not be null");
    }
    super(Icons.getIcon32(), parent);
    this.rootNode = rootNode;
    this.selectedItems = selectedItems;
    this.targetName = targetName;
    this.uiState = uiState;
    this.sorter = sorter;
    this.applyOnClose = applyOnClose;
    this.allowChanges = allowChanges;
    this.context = repositoryCache.getRepoManager();
    this.filterSource = filterSource;
    this.taskRunner = taskRunner;
    // Created here but only started in onOpen.
    this.taskDispatcher = new BackgroundTask(this, true, cacheContext);
    this.settings = settings;
    this.viewPanel = new ViewPanel(this, settings, this.context, parent);
    this.model = contextFactory.create(this, preferences, repositoryCache, logger, credentials, applyOnClose, settings,
        parent, parent, cacheContext, credentials);
    this.items = new ArrayList(this.model.getItems());
    setTitle(Messages.dialogTitle());
    setHeaderText(Messages.summaryText());
    // hasAdditions is passed as includeIgnored and hasRemovals as includeExternals.
    this.panelState = createPanelState(applyOnClose, hasAdditions, hasRemovals, settings.getCommitSettings());
  }

  /**
   * Registers the panel page first, then a page and an empty cache state for each item. Pages are
   * put into the wizard later, by addItemPages.
   */
  @Override
  protected void initPages() {
    ItemView view = this.model.getPanelProvider().getPanel();
    if (view != null) {
      ItemComponentNode node = new ItemComponentNode(view, this);
      this.itemMap.put(view, node);
    }
    for (SelectableItem item : (List<SelectableItem>) this.items) {
      ItemComponentNode node = new ItemComponentNode(item, this);
      this.itemMap.put(item, node);
      this.pageCaches.put(item, new ItemSelectionState());
    }
  }

  /**
   * Whether the edition allows the dialog's further choices (externals, ignored and unversioned
   * items, showing all items).
   */
  public boolean isAllowChanges() {
    return this.allowChanges;
  }

  /**
   * Checks a selection of CommitBatch objects, asks for confirmation if requested, runs the
   * case-change check, labels each batch, and then hands the filtered set to ApplySelectionTask on
   * the event thread.
   */
  public void applySelection(Set selection, boolean confirm) {
    // A null or empty selection closes the dialog only when there is no options panel; with a
    // panel, the dialog stays open.
    if (selection == null) {
      if (this.model.getPanelProvider().getPanel() == null) {
        Initializer.invokeLater(new CloseOnNullSelection(this));
      }
      return;
    }
    
    if (selection.isEmpty()) {
      Dialogs.showMessage(Messages.dialogTitle(), Messages.emptySelectionMessage(), Messages.emptySelectionTitle(), false,
          this.getParentWindow());
      if (this.model.getPanelProvider().getPanel() == null) {
        Initializer.invokeLater(new CloseOnEmptySelection(this));

      }
      return;
    }

    // Declining the confirmation closes the dialog whether or not a panel exists.
    if (confirm && !Dialogs.confirm(Messages.dialogTitle(), Messages.precheckMessage(), Messages.precheckTitle(),
        Messages.precheckDetail(), true, getParentWindow())) {
      Initializer.invokeLater(new CloseOnPrecheckFailure(this));
      return;
    }

    // Only the first batch whose check actually asks the user decides. A null result (warning off,
    // or no case-changed file) moves on, false closes the dialog, and true stops the checks. For
    // example, with batches X (no case change), Y and Z (both with one), X gives null, Y asks, and
    // a yes means Z is never asked.
    Iterator it = selection.iterator();
    while (it.hasNext()) {
      CommitBatch batch = (CommitBatch) it.next();
      Boolean allowed = checkPrerequisite(this.settings, batch.getChangeList(), getParentWindow());
      if (allowed == null) {
        continue;
      }
      if (!allowed.booleanValue()) {
        Initializer.invokeLater(new CloseOnRejectedSelection(this));
        return;
      }
      break;
    }

    // Every batch gets the fixed targetName when one was given; otherwise each gets the log
    // message for its own target URL.
    it = selection.iterator();
    while (it.hasNext()) {
      CommitBatch batch = (CommitBatch) it.next();
      if (this.targetName != null) {
        batch.setMessage(this.targetName);
        continue;
      }
      batch.setMessage(this.settings.getCommitSettings().getLogMessage(batch.getChangeTarget().getUrl()));
    }

    // The model's result may be null; ApplySelectionTask handles that case.
    selection = this.model.filterSelection(selection);
    Initializer.runOnEdt(new ApplySelectionTask(this, selection));
  }

  @Override
  protected ExpandModel createModel() {
    return new ExpandModel(this.settings.getDialogSettings().getCommitWizard());
  }

  @Override
  protected JComponent createDetailPanel(Container container) {
    return this.viewPanel.createComponent(container);
  }

  @Override
  protected void onToggled(boolean on) {
    this.viewPanel.setOn(on);
  }

  /**
   * Lets the current item page finish before stepping back. If the step lands on the options panel
   * page, all item pages are added again.
   */
  @Override
  public void goPreviousPage() {
    ItemView view = (ItemView)
        this.itemMap.getComponent((ItemComponentNode) getCurrentPage());
    if (view instanceof SelectableItem) {
      ((SelectableItem) view).finish();
    }
    super.goPreviousPage();
    if ((ItemView) this.itemMap.getComponent((ItemComponentNode) getCurrentPage())
        == this.model.getPanelProvider().getPanel()) {
      addItemPages();
    }
  }

  @Override
  protected void onDisposeStep() {

  }

  @Override
  protected void close(int i) {
    // Only OK (finish) commits; every other code, including the 1 used by the Close runnables,
    // counts as cancelled.
    boolean cancelled = (i != OK);

    CommitSettings commitSettings = this.settings.getCommitSettings();
    // Each item is told the cancelled flag before anything else shuts down.
    Iterator it = this.items.iterator();
    while (it.hasNext()) {
      SelectableItem item = (SelectableItem) it.next();
      item.setConfirmed(cancelled);
    }

    this.viewPanel.onClose();
    // Stops background work before any commit is handed off.
    this.taskDispatcher.cancel();
    // Commits only on OK after applyItemState has set currentState; a null item set closes without
    // committing.
    if (!cancelled && this.currentState != null) {
      Set set = this.currentState.getItems();
      if (set == null) {
        super.close(i);
        return;
      }
      boolean checked = this.currentState.isChecked();
      CommitExecutor executor = new CommitExecutor(set, this.rootNode, checked, commitSettings,
          this.model.getListExecutor(), this.model.getMapExecutor());
      // The dialog closes before the executor is handed to taskRunner.
      super.close(i);
      this.taskRunner.apply(executor, Strings.of("Commit", true));
    } else {
      super.close(i);
    }
  }

  @Override
  protected void onOpen() {
    super.onOpen();
    // The dispatcher must run before startCommitJob can dispatch the commit job.
    this.taskDispatcher.start();
    // Loads the starting panelState values into the options panel.
    this.model.getPanelProvider().restoreState(this.panelState);
    addItemPages();
    for (Iterator iterator = this.items.iterator(); iterator.hasNext(); ) {
      ((SelectableItem) iterator.next()).setUiState(this.uiState);
    }
    // Without an options panel, the job starts at once. Otherwise it waits for the panel page's
    // next or cancel, which both reach startCommitJob.
    if (this.model.getPanelProvider().getPanel() == null) {
      startCommitJob();
    }
  }

  public ViewPanel getViewPanel() {
    return this.viewPanel;
  }

  /**
   * Both flags are read from panelState as createPanelState set them, and both also need
   * allowChanges.
   */
  public boolean canCommit() {
    return this.allowChanges && this.panelState.isIncludeExternals();
  }

  public boolean canRevert() {
    return this.allowChanges && this.panelState.isIncludeIgnored();
  }

  /**
   * Non-null only while ItemComponentNode.createComponent is running; at any other time this
   * throws.
   */
  public ChangeRegistry getResult() {
    ChangeRegistry result = (ChangeRegistry) this.resultHolder.get();
    if (result == null) {
      throw new IllegalStateException("@NotNull method must not return null");
    }
    return result;
  }

  void setResult(ChangeRegistry result) {
    this.resultHolder.set(result);
  }

  /**
   * Next on the panel page starts the commit job; next on an item page pushes that item's state
   * forward.
   */
  void onItemChosen(ItemComponentNode node) {
    ItemView view = (ItemView)
        Assert.notNull(this.itemMap.getComponent(node));
    if (view == this.model.getPanelProvider().getPanel()) {
      startCommitJob();
      return;
    }
    applyItemState((SelectableItem) view);
  }

  /**
   * Cancel on the panel page also starts the job. On an item page, the dialog finishes once
   * applyItemState succeeds, including when no later page needs showing.
   */
  void onItemCleared(ItemComponentNode node) {
    ItemView view = (ItemView)
        Assert.notNull(this.itemMap.getComponent(node));
    if (view == this.model.getPanelProvider().getPanel()) {
      startCommitJob();
    } else if (applyItemState((SelectableItem) view)) {
      finish();
    }
  }

  /**
   * Requires initPages to have registered every item, since Assert.notNull rejects a missing page.
   */
  private void addItemPages() {
    for (Iterator iterator = this.items.iterator(); iterator.hasNext();) {
      SelectableItem item = (SelectableItem) iterator.next();
      addPage((ItemComponentNode)
          Assert.notNull(this.itemMap.get(item)), true);
    }
  }

  /**
   * Pushes a state forward from an item, or from rootState when item is null, to later pages. It
   * returns false only when the item's collectState leaves no item set. For example, with items
   * [A,B,C,D] and A given: A's cache is filled from rootState and collected. If B does not match,
   * B's cache is overwritten and B is marked changed. C matches, so it is copied, applied and
   * shown. D is left untouched. B is added with false, and C and D with true.
   */
  boolean applyItemState(SelectableItem item) {
    ItemSelectionState state;
    int startIndex;
    if (item != null) {
      state = this.currentState = (ItemSelectionState)
          this.pageCaches.get(item);
      // The first item inherits from rootState; each other item inherits from the cache of the
      // item before it.
      ItemSelectionState previous = (this.items.indexOf(item) > 0 ?
          ((ItemSelectionState) this.pageCaches.get(this.items.get(this.items.indexOf(item) - 1))) : this.rootState);
      Assert.notNull(previous.getItems());
      ItemSelectionState.copyState(previous, state);
      item.collectState(state);
      // A null set from collectState stops the push, so no page is shown or added.
      if (state.getItems() == null) {
        return false;
      }
      int indexOf = this.items.indexOf(item);
      Assert.check((indexOf >= 0));
      startIndex = indexOf + 1;
    } else {
      // Starting from the root scans every item and leaves currentState unchanged.
      state = this.rootState;
      startIndex = 0;
    }
    Set changed = new HashSet();
    SelectableItem firstChanged = null;
    for (int i1 = startIndex; i1 < this.items.size(); i1++) {
      SelectableItem entry = (SelectableItem) this.items.get(i1);
      // A page that rejects the state still receives a copy, so its cache matches what came before
      // it.
      if (!entry.matchesState(state)) {
        ItemSelectionState.copyState(state, (ItemSelectionState)
            this.pageCaches.get(entry));
        changed.add(entry);
      } else if (firstChanged == null) {
        firstChanged = entry;
        ItemSelectionState entryState = (ItemSelectionState)
            this.pageCaches.get(entry);
        ItemSelectionState.copyState(state, entryState);
        firstChanged.applyState(entryState);
      }
    }
    // No accepting page means nothing needs showing, which still counts as success.
    if (firstChanged == null) {
      return true;
    }
    firstChanged.prepare();
    showPageWithButtons((WizardPage) this.itemMap.get(firstChanged));
    // If the shown page is the options panel view, all item pages are re-added instead of using
    // per-item flags.
    if (firstChanged == this.model.getPanelProvider().getPanel()) {
      addItemPages();
      return true;
    }
    // Pages whose caches were overwritten are added with false; all other later pages are added
    // with true.
    for (int i1 = startIndex; i1 < this.items.size(); i1++) {
      SelectableItem entry = (SelectableItem) this.items.get(i1);
      boolean contains = changed.contains(entry);
      addPage((WizardPage) this.itemMap.get(entry), !contains);
    }
    return true;
  }

  /**
   * Saves the panel's values, derives the job options, and dispatches the CommitJob. Every option
   * except depth is forced off without allowChanges.
   */
  private void startCommitJob() {
    // Pulls the panel's current values first, so the job sees edits made on the options page.
    this.model.getPanelProvider().saveState(this.panelState);
    CommitSettings commitSettings = this.settings.getCommitSettings();
    DepthSetting depth = this.panelState.getDepth();
    boolean includeNew = (this.allowChanges && this.panelState.isIncludeNew());
    boolean allowed = this.allowChanges;
    boolean allowed1 = this.allowChanges;
    boolean includeChildren = (this.allowChanges && this.panelState.isIncludeChildren());
    int includeUnversioned = (this.allowChanges && this.panelState.isIncludeUnversioned()) ? 1 : 0;
    boolean showFiles = (this.allowChanges && this.panelState.isShowFiles());
    // Folders count only when files are shown too.
    boolean showFolders = (this.allowChanges && showFiles && this.panelState.isShowFolders());
    // Depth and includeNew are written back to the same settings that createPanelState reads when
    // restoring, so a later restored dialog reads them back.
    if (this.applyOnClose) {
      commitSettings.setDirectoryDepth(depth);
      commitSettings.setDescendIntoExternals(includeNew);
    }
    // Change-set entries are gathered when there is a filter source and includeUnversioned is set;
    // this check is not gated by allowChanges.
    Set set = (this.filterSource != null && this.panelState.isIncludeUnversioned()) ?
        collectFilterItems(this.filterSource) : Collections.emptySet();
    // The flag passed here is true only with no filter source and the gated includeUnversioned on,
    // so at most one of it and the gathered set is in play.
    CommitJob job = new CommitJob(this.selectedItems, set, (this.filterSource == null && (includeUnversioned != 0)),
        this, depth, includeNew, allowed, allowed1, includeChildren, showFiles, showFolders,
        this.allowChanges, this.settings.getSmartMoveOptions(), this.rootNode, this.sorter, getParentWindow());

    this.taskDispatcher.runTask(Messages.commitJobName(), null,
        EventDispatch.create(job, this.context.createRepository(), getParentWindow()));
  }

  /**
   * Counts a ModelNode in state ADDED or CONFLICTED, or any other entry as a LogEntry3 flagged
   * ADDED; a non-ModelNode entry of another type makes the cast throw. An empty set gives false.
   */
  private static boolean hasAdditions(Set entries) {
    for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
      RepositoryContext2 entry = (RepositoryContext2) iterator.next();
      if (!(entry instanceof ModelNode)) {
        if (((LogEntry3) entry).getFlags() == NodeFlags.ADDED) {
          return true;
        }
        continue;
      }
      ConflictState state = ((ModelNode) entry).getState();
      if (state == ConflictState.ADDED || state == ConflictState.CONFLICTED) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same scan for DELETED or REMOVED. CONFLICTED counts for both scans, so a single conflicted
   * node sets both flags.
   */
  private static boolean hasRemovals(Set entries) {
    for (Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
      RepositoryContext2 entry = (RepositoryContext2) iterator.next();
      if (!(entry instanceof ModelNode)) {
        if (((LogEntry3) entry).getFlags() == NodeFlags.REMOVED) {
          return true;
        }
        continue;
      }
      ConflictState state = ((ModelNode) entry).getState();
      if (state == ConflictState.DELETED || state == ConflictState.CONFLICTED) {
        return true;
      }
    }
    return false;
  }

  /**
   * Union of the entries of every change set, with duplicates merged by the HashSet; a missing
   * manager gives an empty set.
   */
  private static Set collectFilterItems(ChangeSetManagerProvider provider) {
    ChangeSetManager manager = provider.getChangeSetManager();
    if (manager == null) {
      return Collections.emptySet();
    }
    Set set = new HashSet();
    Iterator it = manager.getChangeSets().iterator();
    while (it.hasNext()) {
      for (Iterator iterator2 = ((ChangeSet) it.next()).getEntries().iterator(); iterator2.hasNext();) {
        EntryPath path = (EntryPath) iterator2.next();
        set.add(path);
      }
    }
    return set;
  }

  /**
   * Returns null when there is nothing to ask: the case-change warning is off, or the list holds
   * no CaseChangedItem. Otherwise it returns the user's answer, so null means proceed without
   * asking.
   */
  private static Boolean checkPrerequisite(CommitContextProvider settings, ChangeList changeList, ParentWindow parent) {
    if (!settings.getCommitSettings().isWarnForCaseChangedFiles()) {
      return null;
    }
    int found = 0;
    Iterator iterator = changeList.iterator();
    while (iterator.hasNext()) {
      Change change = (Change) iterator.next();
      if (change instanceof CaseChangedItem) {
        found = 1;
        break;
      }
    }
    if (found == 0) {
      return null;
    }
    return Dialogs.confirm(Messages.dialogTitle(), Messages.rejectionMessage(), Messages.rejectionTitle(),
        Messages.rejectionDetail(), false, parent);
  }

  /**
   * restore copies six values from settings. Otherwise depth is DEFAULT, includeUnversioned and
   * includeNew are off, and includeChildren is on only when both includeIgnored and
   * includeExternals are. For example, additions without removals give includeIgnored true,
   * includeExternals false and includeChildren false.
   */
  private static PanelState createPanelState(boolean restore, boolean includeIgnored, boolean includeExternals,
                                             CommitSettings commitSettings) {
    if (commitSettings == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
    PanelState panelState = new PanelState();
    if (restore) {
      panelState.setDepth(commitSettings.getDirectoryDepth());
      panelState.setIncludeUnversioned(commitSettings.isSkipChangeSetEntries());
      panelState.setIncludeNew(commitSettings.isDescendIntoExternals());
      panelState.setIncludeIgnored(commitSettings.isAddUnversionedFiles());
      panelState.setIncludeExternals(commitSettings.isRemoveMissingFiles());
      panelState.setIncludeChildren(commitSettings.isDetectMoves());
    } else {
      panelState.setDepth(DepthSetting.DEFAULT);
      panelState.setIncludeUnversioned(false);
      panelState.setIncludeNew(false);
      panelState.setIncludeIgnored(includeIgnored);
      panelState.setIncludeExternals(includeExternals);
      if (includeIgnored && includeExternals) {
        panelState.setIncludeChildren(true);
      } else {
        panelState.setIncludeChildren(false);
      }
    }
    // The two show flags come from settings in both branches.
    panelState.setShowFiles(commitSettings.isRemoveRemovedParentDirectories());
    panelState.setShowFolders(commitSettings.isRemoveEmptyParentDirectories());
    return panelState;
  }
}
