/*
 * Visits file and directory statuses to learn which working copy root each versioned path belongs
 * to, then splits a commit selection into one CommitBatch per root. Each visit resolves the file
 * to a PathNode and passes its status to collectNode. collectNode records roots in rootsByPath,
 * which is keyed by File: a root node is recorded directly, and a nested node by walking up its
 * relative path. planCommits reads that same map to route each change, candidate and suggestion to
 * its root. The visits must therefore happen before planCommits.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc2.SvnInfo;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.NodeStatus;
import com.miratra.svn.status.RepositoryInfo;
import com.miratra.svn.status.StatusType;
import com.miratra.svn.status.StatusUtils;
import com.miratra.svn.status.StatusVisitor;

import lombok.SneakyThrows;

final class StatusCollector extends StatusVisitor {
    /**
     * Maps root directories, and any path already resolved by rootFor, to their WorkingCopyRoot,
     * so one root can appear under many keys.
     */
    private final Map rootsByPath = new HashMap();
    private final WorkingCopyLocator locator;
    /**
     * Package-visible so that RootComparator can sort roots by path.
     */
    final Comparator pathComparator;
    private final Repository adminContext;

    public StatusCollector(WorkingCopyLocator locator, Comparator pathComparator, Repository adminContext) {
        if (locator == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if (pathComparator == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else if (adminContext == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        } else {
            this.locator = locator;
            this.pathComparator = pathComparator;
            this.adminContext = adminContext;
        }
    }

    /**
     * SneakyThrows lets an SVNException from resolving or status lookup escape this callback
     * without being declared.
     */
    @Override
    @SneakyThrows
    public void onFileStatus(FileStatus statusData) {
        PathNode node = this.locator.resolve(statusData.getFile(), SVNNodeKind.FILE);
        this.collectNode(node, WorkingCopyUtil.statusOf(statusData.getFile(), statusData.getStatusType(), this.adminContext), false);
    }

    @Override
    @SneakyThrows
    public void onDirectoryStatus(DirectoryStatus statusData) {
        PathNode node = this.locator.resolve(statusData.getFile(), SVNNodeKind.DIR);
        // Only directories are checked for being a working copy root; files always pass false.
        this.collectNode(node, WorkingCopyUtil.statusOf(statusData.getFile(), statusData.getStatusType(), this.adminContext), StatusUtils.isWorkingCopyRoot(statusData.getFile(), this.adminContext));
    }

    public Set planCommits(ChangeList committables, Set suggestions, Set candidates, Set remainingCandidates, Repository repository) {
        // Precondition: every remaining candidate must also be a candidate.
        Assert.isTrue(candidates.containsAll(remainingCandidates));
        Map pathRootMap = new HashMap();
        // Lookup is by File only. In the multi-root case, any path without an entry in rootsByPath
        // maps to no root and drops out of every batch.
        mapPathsToRoots(committables, candidates, this.rootsByPath, pathRootMap);
        List roots = new ArrayList(new HashSet(this.rootsByPath.values()));
        Set result;
        if (roots.isEmpty()) {
            result = Collections.emptySet();
            return result;
        }
        // With a single root, everything passes through unfiltered in one batch with order 0,
        // including paths that have no mapped root.
        if (roots.size() == 1) {
            WorkingCopyRoot root = (WorkingCopyRoot) roots.get(0);
            return Collections.singleton(new CommitBatch(suggestions, candidates, contextFor(root, repository), root, committables, null, remainingCandidates, 0));
        }
        // Sorted roots get their list position as batch order; for example, roots /a and /b get 0
        // and 1, and CommitExecutor commits in that order.
        Collections.sort(roots, new RootComparator(this));
        Map rootIndices = new HashMap();

        for (int i = 0; i < roots.size(); ++i) {
            rootIndices.put(roots.get(i), new Integer(i));
        }

        result = new HashSet<>();
        Iterator rootIterator = roots.iterator();

        while (rootIterator.hasNext()) {
            WorkingCopyRoot root = (WorkingCopyRoot) rootIterator.next();
            ChangeList specificCommittables = new ChangeList(committables);
            Set specificSuggestions = new HashSet(suggestions);
            Set specificCandidates = new HashSet(candidates);
            Set specificRemainingCandidates = new HashSet(remainingCandidates);
            Set pathsWithRoot = pathsWithRoot(pathRootMap, root);

            // Keeps only changes whose path maps to the current root.
            for (Change change : (Iterable<Change>) specificCommittables) {
                if (!pathsWithRoot.contains(change.getEntry().getPath())) {
                    specificCommittables.removeChange(change);
                }
            }

            Iterator suggestionIterator = specificSuggestions.iterator();
            while (suggestionIterator.hasNext()) {
                SuggestedMove suggestion = (SuggestedMove) suggestionIterator.next();
                // A suggestion whose own path maps to another root is dropped before its moves are
                // examined.
                if (!pathsWithRoot.contains(suggestion.getPath())) {
                    suggestionIterator.remove();
                    continue;
                }
                // drop the suggestion if any of its moves leaves this working copy root
                for (PathMove move : (List<PathMove>) suggestion.getMoves()) {
                    if (pathsWithRoot.contains(move.getSource()) && pathsWithRoot.contains(move.getTarget())) {
                        continue;
                    }
                    suggestionIterator.remove();
                    break;
                }
            }

            Iterator candidateIterator = specificCandidates.iterator();

            while (candidateIterator.hasNext()) {
                EntryPath path = (EntryPath) candidateIterator.next();
                if (!pathsWithRoot.contains(path)) {
                    candidateIterator.remove();
                }
            }

            candidateIterator = specificRemainingCandidates.iterator();

            while (candidateIterator.hasNext()) {
                EntryPath path = (EntryPath) candidateIterator.next();
                if (!pathsWithRoot.contains(path)) {
                    candidateIterator.remove();
                }
            }

            // A root left with nothing in any of the four sets gets no batch.
            if (specificCommittables.isEmpty() && specificSuggestions.isEmpty() && specificCandidates.isEmpty() && specificRemainingCandidates.isEmpty()) {
                continue;
            }

            result.add(new CommitBatch(specificSuggestions, specificCandidates, contextFor(root, repository), root, specificCommittables, null, specificRemainingCandidates, (Integer) rootIndices.get(root)));
        }
        return result;
    }

    /**
     * Walks up one parent for each segment of the status's relative path, so a relative path a/b
     * climbs two levels to reach the working copy root. Running out of parents raises
     * ConsistencyException.
     */
    private void collectRepositoryRoot(PathNode node, NodeStatus statusData) throws SVNException {
        for (ModelPath path = statusData.getRelativePath(); !path.isEmpty(); path = (ModelPath) Assert.notNull(path.getParent())) {
            PathNode parent = node.getParent(false);
            if (parent == null) {
                throw new ConsistencyException(node.getPath() + "\n" + node.getPath().getDisplayPath() + "\n" + path + "\n" + statusData.getLocation() + "\n" + statusData.getRelativePath());
            }
            node = parent;
        }

        File location = node.getFile();
        WorkingCopyRoot existingRoot = (WorkingCopyRoot) this.rootsByPath.get(location);
        // Nothing to do if this directory is already recorded with the same root path.
        if (existingRoot != null && existingRoot.getPath().equals(node.getPath())) {
            return;
        }

        // Asserts that the climbed-to directory really is the root reported by the working copy
        // library.
        Assert.isTrue(WorkingCopyUtil.getWorkingCopyRoot(location, true, this.adminContext).equals(location));
        SvnInfo repositoryInfo = WorkingCopyUtil.getInfo(location, this.adminContext);
        RepositoryUrl repositoryUrl = RepositoryUrl.fromSvnUrl(repositoryInfo.getRepositoryRootUrl());
        String uuid = (String) Assert.notNull((Object) repositoryInfo.getRepositoryUuid());
        WorkingCopyRoot newRoot = new WorkingCopyRoot(this.locator.resolve(location, SVNNodeKind.DIR).getPath(), (RepositoryUrl) Assert.notNull(RepositoryUrl.fromSvnUrl(repositoryInfo.getUrl())), repositoryUrl, uuid, this.locator);
        this.rootsByPath.put(location, newRoot);
        // Iterates over a copy of the keys because the loop writes to the map. A key is reassigned
        // to the new root when FileNameFormatter.getRelativePath(location, key) is non-null and
        // the key has no root or pathBetween from its root to the new root is non-null.
        Iterator iterator = (new HashSet(this.rootsByPath.keySet())).iterator();

        while (true) {
            File existingPath;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                existingPath = (File) iterator.next();
            } while (FileNameFormatter.getRelativePath(location, existingPath) == null);

            if (!existingPath.equals(location)) {
                existingRoot = (WorkingCopyRoot) this.rootsByPath.get(existingPath);
                if (existingRoot == null || EntryPath.pathBetween(existingRoot.getPath(), newRoot.getPath()) != null) {
                    this.rootsByPath.put(existingPath, newRoot);
                }
            }
        }
    }

    private void collectNode(PathNode node, NodeStatus statusData, boolean isWorkingCopyRoot) throws SVNException {
        // Unversioned entries record no root.
        if (statusData.getState() != StatusType.UNVERSIONED) {
            RepositoryInfo repositoryInfo = statusData.getRepositoryInfo();
            RepositoryUrl repositoryUrl = statusData.getUrl();
            // A nested node first makes sure its root is recorded, and then rootFor caches the
            // mapping from this path to that root. A root node is recorded directly and is skipped
            // when repository info or UUID is missing.
            if (!statusData.getRelativePath().isEmpty() && !isWorkingCopyRoot) {
                this.collectRepositoryRoot(node, statusData);
                this.rootFor(node.getPath());
            } else {
                Assert.isTrue(node.isRoot());
                if (repositoryInfo == null) {
                    return;
                }

                String uuid = repositoryInfo.getRepositoryUuid();
                if (uuid == null) {
                    return;
                }

                WorkingCopyRoot root = new WorkingCopyRoot(node.getPath(), (RepositoryUrl) Assert.notNull(repositoryUrl), repositoryInfo.getRepositoryRootUrl(), uuid, this.locator);
                this.rootsByPath.put(node.getFile(), root);
            }

        }
    }

    /**
     * Recurses up the parents until a mapped file is found and caches the result at every level.
     * For example, with a root at /wc, a lookup of /wc/a/b misses /wc/a/b and /wc/a, hits /wc,
     * then stores /wc for both of those paths.
     */
    private WorkingCopyRoot rootFor(EntryPath path) {
        WorkingCopyRoot root = (WorkingCopyRoot) this.rootsByPath.get(path.getFile());
        if (root != null) {
            return root;
        }

        root = this.rootFor(path.getParent(true));
        if (root != null) {
            this.rootsByPath.put(path.getFile(), root);
        }

        return root;
    }

    private static WorkingCopyProperties contextFor(WorkingCopyRoot root, Repository repository) {
        return WorkingCopyProperties.findFor(repository, root.getPath());
    }

    /**
     * Entries found later in the candidates loop overwrite entries from the changes loop, but both
     * read the same map, so the root stays the same.
     */
    private static void mapPathsToRoots(ChangeList committables, Set candidates, Map rootsByPath, Map pathRootMap) {
        Iterator i = pathsOf(committables).iterator();

        WorkingCopyRoot root;
        while (i.hasNext()) {
            EntryPath path = (EntryPath) i.next();
            root = (WorkingCopyRoot) rootsByPath.get(path.getFile());
            if (root != null) {
                pathRootMap.put(path, root);
            }
        }

        i = candidates.iterator();

        while (i.hasNext()) {
            EntryPath path = (EntryPath) i.next();
            root = (WorkingCopyRoot) rootsByPath.get(path.getFile());
            if (root != null) {
                pathRootMap.put(path, root);
            }
        }

    }

    /**
     * Linear scan of the map per root; paths whose root is not equal to the given one are
     * excluded.
     */
    private static Set pathsWithRoot(Map pathRootMap, WorkingCopyRoot root) {
        Set out = new HashSet();
        Iterator i = pathRootMap.keySet().iterator();

        while (i.hasNext()) {
            EntryPath path = (EntryPath) i.next();
            if (CompareUtil.equalsNullSafe(pathRootMap.get(path), root)) {
                out.add(path);
            }
        }

        return out;
    }

    private static Set pathsOf(ChangeList changes) {
        Set out = new HashSet();
        Iterator i = changes.iterator();

        while (i.hasNext()) {
            Change change = (Change) i.next();
            out.add(change.getEntry().getPath());
        }

        return out;
    }

}
