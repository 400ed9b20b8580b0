/*
 * Loads tree children from the repository for a start path and for the folders touched by a set of
 * changed paths, then schedules selections through ExpandNodeTask. create gathers the folder set,
 * and the constructor records the tree's current root entry. runOperation may first move the root
 * onto the given URL and onto the requested revision. For each folder it then loads every node on
 * the way down from the folder's nearest present ancestor, loading each node only once. The
 * loading state is cleared and a final selection is scheduled even when loading fails or is
 * cancelled.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 *  Loads children for the tree model.
 */
final class ChildrenLoadTask extends SvnOperation {

  public static ChildrenLoadTask create(
      RepositoryRoot root, @NotNull RepositoryPath path, RepositoryUrl repositoryUrl, List/*<ChangedPath>*/newEntries,
      Long revision, RepositoryBrowserPanel treeModel, Repository2 repository2, ParentWindow parent)
  {
    // When a URL is given, it must lie within the root's URL.
    Assert.isTrue(repositoryUrl == null || repositoryUrl.contains(root.getUrl()));

    // For a file change the parent folder is loaded instead. The set drops duplicates, so two
    // files in one folder give one entry.
    Set/*<RepositoryPath>*/paths = new HashSet();
    paths.add(path);
    for (Iterator i = newEntries.iterator(); i.hasNext();) {
      ChangedPath cp = (ChangedPath) i.next();
      if (cp.isDirectory()) {
        paths.add(cp.getPath());
      }
      else {
        paths.add(cp.getPath().getParent());
      }
    }
    return new ChildrenLoadTask(root, repositoryUrl, paths, revision, path, treeModel, repository2, parent);
  }

  private ChildrenLoadTask(RepositoryRoot root, RepositoryUrl repositoryUrl, Set/*<RepositoryPath>*/paths, Long revision,
                           RepositoryPath path, RepositoryBrowserPanel treeModel, @NotNull Repository2 repository2,
                           @NotNull ParentWindow parent) {
    super(repository2, parent);
    this.root = root;
    this.location = repositoryUrl;
    this.paths = paths;
    this.revision = revision;
    this.startNode = path;
    this.treeModel = treeModel;

    // Read through Initializer.invokeAndWait at creation. ExpandNodeTask later compares it with
    // the tree's root entry.
    rootEntry = findRootNode(treeModel);
  }

  @Override
  public void runOperation(Repository repository, ProgressMonitor rev, CancelMonitor options) throws SVNException {
    ProgressHelper.checkCancelled(options);
    RepositoryPath fetchedNode = this.startNode;
    TreeSnapshot snapshot = this.treeModel.getSnapshot();

    try {
      List/*<RepositoryPath>*/sortedPaths = new ArrayList(paths);
      Collections.sort(sortedPaths, TreeOrder.NATURAL);

      RepositoryPath relPath = null;

      // When a URL is given, the root URL is resolved against the repository, and the root's
      // location moves to whichever of the two lies inside the other. relPath is that location
      // relative to the root URL. If neither contains the other, relPath stays null and the paths
      // are unchanged.
      if (location != null) {
        RepositoryUrl url = root.getUrl();
        RepositoryUrl rl = UrlResolver.resolve(url, repository);
        if (location.contains(rl)) {
          root.setLocation(rl);
          relPath = url.toRepositoryPath(rl);
        }
        else if (rl.contains(location)) {
          root.setLocation(location);
          relPath = url.toRepositoryPath(location);
        }

        // The paths and the start node are joined onto relPath so that they address the moved
        // location.
        if (relPath != null && !relPath.isRoot()) {
          Set/*<RepositoryPath>*/relPaths = new HashSet();
          for (Iterator i = sortedPaths.iterator(); i.hasNext();) {
            RepositoryPath p = (RepositoryPath) i.next();
            relPaths.add(RepositoryPath.join(relPath, p));
          }

          sortedPaths.clear();
          sortedPaths.addAll(relPaths);
          fetchedNode = RepositoryPath.join(relPath, startNode);
        }
      }

      // update revision if necessary
      if (sortedPaths.size() > 0 && revision != null) {
        // Checks the last path of the list at the root's shown revision, or at the latest revision
        // when none is shown. If it doesn't exist there, the root switches to the requested
        // revision.
        SVNRepository svn = repository.openRepository(root.getUrlBuilder().toUrl((RepositoryPath) sortedPaths.get(sortedPaths.size() - 1)), false);
        SVNNodeKind kind = svn.checkPath("", (root.getShownRevision() != null) ? root.getShownRevision().longValue() : svn.getLatestRevision());
        if (kind == SVNNodeKind.NONE) {
          root.setRevision(revision);
        }
      }

      // A cancel is checked once more before the loading loop.
      ProgressHelper.checkCancelled(options);

      BrowserTreeLoader loader = new BrowserTreeLoader(root, snapshot);

      Set/*<RepositoryPath>*/loadedPaths = new HashSet();

      for (ChangeIterator it = new ChangeIterator(sortedPaths, rev); it.hasNext();) {
        RepositoryPath path = (RepositoryPath) it.next();
        // now look up the nearest ancestor of the repository path that is present in the tree
        RepositoryPath nodePath = path;
        // childIndex ends as one more than the number of levels climbed. For /a/b/c with only /a
        // in the tree, it climbs two levels and ends at 3. It is the step count for the progress
        // range below.
        int childIndex = 1;
        while (nodePath != null && TreeNodes.lookup(root, nodePath) == null) {
          nodePath = nodePath.getParent();
          childIndex++;
        }

        // A path with no ancestor in the tree at all is skipped.
        if (nodePath != null) {
          // loading has to start from said node down to the leaf node
          int index = 0;
          BrowserNode child = TreeNodes.lookup(root, nodePath);
          while (child != null) {
            // loadedPaths is shared across all paths, so a common ancestor is loaded once even
            // when several folders lie under it. Its selection is still scheduled each time.
            if (loadedPaths.add(child.getPath())) {
              // With childIndex 3, the successive steps get ranges 0, 1 and 2 up to 3, and later
              // steps stay at 2 to 3.
              loader.load(Collections.singletonList(child), repository, ProgressRanges.range(it, Math.min(index, childIndex - 1), childIndex), options);
            }
            scheduleFetch(null, child.getPath(), rootEntry, this.treeModel);
            // The walk goes on into the child that findChildEntry matches, which exists only once
            // the load has filled in the children. It stops when there is no such child.
            child = findChildEntry(child, path);
            index++;
          }
        }
      }
    }
    finally {
      // Runs even on failure or cancel, so the tree doesn't stay in its loading state. The start
      // node, joined onto relPath if the root moved, is then scheduled for selection.
      this.treeModel.clearLoading();
      scheduleFetch(fetchedNode, null, rootEntry, treeModel);
    }
  }

  private static void scheduleFetch(RepositoryPath node, RepositoryPath fallbackNode, RepositoryPath parentNode, RepositoryBrowserPanel tree) {
    ExpandNodeTask task = new ExpandNodeTask(tree, node, parentNode, fallbackNode);
    Initializer.invokeLater(task);
  }

  /**
   * Asserts that the entry exists, so callers must pass a path that is present in the tree.
   */
  static BrowserNode findEntry(RepositoryPath path, RepositoryBrowserPanel treeModel) {
    BrowserNode entry = TreeNodes.lookup(treeModel.getRoot(), path);
    Assert.notNull(entry);
    return entry;
  }

  /**
   * Climbs from nodePath to the first path that is either loaded in the tree or found by name
   * among its parent's children. For /a/b, when /a lists a child b that isn't loaded, the result
   * is /a/b. The result is null when nodePath is null or no path up to the top qualifies.
   */
  static RepositoryPath findVisibleAncestor(RepositoryPath nodePath, RepositoryBrowserPanel treeModel) {
    while (nodePath != null) {
      BrowserNode entry = TreeNodes.lookup(treeModel.getRoot(), nodePath);
      if (entry != null && entry.isLoaded()) {
        break;
      }
      else if (nodePath.getParent() != null) {
        // check whether the node exists in the parent
        entry = TreeNodes.lookup(treeModel.getRoot(), nodePath.getParent());
        if (entry != null && TreeNodes.lookup(entry, nodePath.getName()) != null) {
          return nodePath;
        }
      }

      nodePath = nodePath.getParent();
    }
    return nodePath;
  }

  /**
   * Returns the first child for which childPath.relativeTo(child path) is non-null. It returns
   * null for a null path or when nothing matches.
   */
  private static BrowserNode findChildEntry(BrowserNode parent, RepositoryPath childPath) {
    if (childPath == null) {
      return null;
    }
    for (Iterator it = parent.getChildren().iterator(); it.hasNext();) {
      BrowserNode child = (BrowserNode) it.next();
      if (childPath.relativeTo(child.getPath()) != null) {
        return child;
      }
    }
    return null;
  }

  static RepositoryPath findRootNode(RepositoryBrowserPanel treeModel) {
    // Blocks until RootEntryProvider has run through Initializer.invokeAndWait, and gives null
    // when the tree root has no entry.
    BrowserNode entry = (BrowserNode) Initializer.invokeAndWait(new RootEntryProvider(treeModel));
    return entry != null ? entry.getPath() : null;
  }

  private final RepositoryRoot root;
  private final RepositoryPath startNode;
  private final Set/*<RepositoryPath>*/paths;
  private final RepositoryUrl location;
  private final Long revision;
  private final RepositoryBrowserPanel treeModel;
  /**
   * The root entry's path at creation, passed to each ExpandNodeTask as its parentNode.
   */
  private final RepositoryPath rootEntry;
}
