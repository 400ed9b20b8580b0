/*
 * Serves as the log window's selection model. What counts as selected depends on which pane has
 * focus: revision, files or directories. A LogSelectionListener attached to the pane tracker,
 * table and tree calls refresh whenever any of them changes, so registered actions re-check their
 * state. The model also resolves the copy source of a working-copy path from repository URLs,
 * either directly or through a tag/branch layout.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.tmatesoft.svn.core.SVNException;

public final class LogModel extends PanelBase implements LogSelection {
  private final RevisionMenuController menuController;
  private final LogPanel entryList;
  private final LogTarget target;
  private final LogSession session;
  private final FocusedPaneTracker viewMode;
  private final EntryPath repository;

  @Nullable
  public static RepositoryLocation findCopySource(EntryPath pathInCopy, RepositoryUrl pathUrl,
                                                  RepositoryUrl copyUrl, ClientContext context) {
    // First case: the copy URL lies inside the path URL. The relative path is then applied to
    // pathInCopy.
    ModelPath copyPath = copyUrl.pathWithin(pathUrl);

    if (copyPath != null) {
      EntryPath internalSourcePath = EntryPath.resolve(pathInCopy, copyPath);

      return new RepositoryLocation(internalSourcePath, copyUrl);
    }

    // Otherwise both URLs must match the repository's tag/branch layout, and the source is the
    // copy's layout path taken relative to the path's. Any missing step gives null.
    TagBranchLayout layout = context.findLayout(pathUrl, true);
    if (layout == null)
      return null;

    CompiledLayout compiledLayout = layout.getCompiledLayout();
    if (compiledLayout == null)
      return null;

    LayoutMatch copyMatch = compiledLayout.match(copyUrl);
    if (copyMatch == null)
      return null;

    LayoutMatch pathMatch = compiledLayout.match(pathUrl);
    if (pathMatch == null)
      return null;

    ModelPath relSourcePath = copyMatch.getPath().relativePath(pathMatch.getPath());
    if (relSourcePath == null)
      return null;

    EntryPath internalSourcePath = EntryPath.resolve(pathInCopy, relSourcePath);

    return new RepositoryLocation(internalSourcePath, pathUrl.withPath(relSourcePath));
  }

  public LogModel(@NotNull LogTarget target, @NotNull LogPanel entryList, @NotNull RevisionMenuController menuController, @NotNull LogSession session,
                  @NotNull FocusedPaneTracker viewMode, EntryPath repository) {
    super();
    this.viewMode = viewMode;
    this.repository = repository;
    this.target = target;
    this.menuController = menuController;
    this.session = session;
    this.entryList = entryList;

    LogSelectionListener listener = new LogSelectionListener(this);
    viewMode.addSelectionListener(listener);
    menuController.getTable().getSelectionModel().addListSelectionListener(listener);
    menuController.getTreeTable().getTree().addTreeSelectionListener(listener);
  }

  @Nullable
  public RepositoryLocation getDetails(@NotNull LogItem item) {
    // Without a repository path there is no working copy to resolve, so there are no details.
    if (repository == null)
      return null;

    try {
      RepositoryUrl pathUrl;

      // With the revision pane focused the log target's own URL is used; otherwise the URL comes
      // from the item, and only RevisionItems have one.
      if ("revision".equals(viewMode.getFocusedPaneId())) {
        pathUrl = target.getLocation().getUrl();
      } else {
        pathUrl = item instanceof RevisionItem ? ((RevisionItem) item).getRevision() : null;
      }

      if (pathUrl == null)
        return null;

      // An SVNException anywhere in the lookup counts as "no copy source" rather than an error.
      return findCopySourceAt(repository, pathUrl, session.getRepository());
    } catch (SVNException e) {
      // Ignore, no copy source
      return null;
    }
  }

  @NotNull
  public List getRevisions(boolean filtered) {
    List selection;

    // Only the revision pane supplies revisions; other panes give an empty list.
    if (!"revision".equals(viewMode.getFocusedPaneId())) {
      selection = Collections.emptyList();
    } else {
      selection = new ArrayList(entryList.getRevisionEntries(true, true));

      // true keeps every entry, while false drops those whose revision URL is null.
      if (filtered) {
        // Keep revision items
      } else {
        Iterator it = selection.iterator();

        while (it.hasNext()) {
          RevisionItem revision = (RevisionItem)it.next();
          if (revision.getRevision() == null)
            it.remove();
        }
      }
    }

    return selection;
  }

  @NotNull
  public List getSelectedRevisions(boolean filtered, boolean forContextMenu, boolean skipEmptyFrom) {
    List selection;

    if ("revision".equals(viewMode.getFocusedPaneId())) {
      // In the revision pane: when the list is filtered, entries are returned only if filtered is
      // true; when it is not filtered, only if forContextMenu is true. For example, an unfiltered
      // list with forContextMenu false gives an empty list.
      if ((filtered || !entryList.isFiltered()) && (forContextMenu || entryList.isFiltered())) {
        selection = new ArrayList(entryList.getRevisionEntries(true, true));

        // Here true keeps entries with a null revision URL and false removes them.
        if (skipEmptyFrom) {
          // Keep revision items
        } else {
          Iterator it = selection.iterator();

          while (it.hasNext()) {
            RevisionItem revision = (RevisionItem)it.next();
            if (revision.getRevision() == null)
              it.remove();
          }
        }
      } else {
        selection = Collections.emptyList();
      }
    } else if ("files".equals(viewMode.getFocusedPaneId())) {
      // The files pane gives results only when filtered is true.
      if (filtered) {
        // The changed paths selected in the files pane, each as the selected revision of its URL.
        selection = new ArrayList();
        RevisionItem revision = menuController.getSelectedTarget();
        for (Iterator it = TableUtils.getSelectedItems(menuController.getTable()).iterator(); it.hasNext(); ) {
          selection.add(new LogEntry2(((ChangedPath) it.next()).getUrl(), null, revision.getRevisionInfo(), false, Collections.EMPTY_LIST));
        }
      } else {
        selection = Collections.emptyList();
      }
    } else if ("directories".equals(viewMode.getFocusedPaneId())) {
      // The directories pane gives results only for the context menu, and only the first selected
      // node.
      if (forContextMenu) {
        DirectoryNode node = (DirectoryNode)Selections.firstOf(menuController.getTreeTable());

        if (node == null) {
          selection = Collections.emptyList();
        } else {
          // The node as the selected revision of its URL, as the files pane gives its paths.
          selection = Collections.singletonList(new LogEntry2(node.getUrl(), null, menuController.getSelectedTarget().getRevisionInfo(), false, Collections.EMPTY_LIST));
        }
      } else {
        selection = Collections.emptyList();
      }
    } else {
      selection = Collections.emptyList();
    }

    return selection;
  }

  @NotNull
  public List getSelectedItems() {
    // The same as the filtered context-menu selection with null-revision entries removed from the
    // revision pane.
    return getSelectedRevisions(true, true, false);
  }

  /**
   * The action refreshes with this model.
   */
  public void addListener(SelectionAction action) {
    addUpdater(action);
  }

  @NotNull
  public SvnOperation submit(@NotNull SvnOperation action) {
    return entryList.wrapOperation(action);
  }

  /**
   * The window the dialogs of the log's actions open over: the log window itself.
   */
  public ParentWindow resolveParentWindow(ParentWindow parent) {
    return parent;
  }

  @NotNull
  public LogSession getContext() {
    return session;
  }

  @NotNull
  public LogTarget getCache(@NotNull LogItem logItem) {
    return target;
  }

  @NotNull
  public Repository2 createRepository() {
    return session.getFetchOptions().createRepository();
  }

  @Nullable
  private static RepositoryLocation findCopySourceAt(EntryPath selection, RepositoryUrl parentUrl, ClientContext context) throws SVNException {
    // The ignore-rules snapshot is released in the finally block, even when the lookup throws or
    // returns early.
    IgnoreRules snapshot = IgnoreRules.create();

    try {
      File file = WorkingCopy.findWorkingCopyFile(selection.getFile(), false, snapshot);
      // Returns null when the path is not in a working copy or has no path node.
      if (file == null)
        return null;

      PathNode node = PathNode.of(selection, true);
      if (node == null)
        return null;

      RepositoryUrl pathUrl = WorkingCopy.findUrl(file, false, snapshot);

      return findCopySource(node.getPath(), pathUrl, parentUrl, context);
    } finally {
      snapshot.release();
    }
  }
}
