/*
 * Receives repository log entries and turns additions that create branch or tag roots into
 * BranchItem and TagItem nodes for a RevisionedTree. Each revision's changed paths are handled in
 * three passes: additions, then collecting deleted paths, then renames and deletions. TrackedPath
 * entries map repository paths through copies, and CopyTracker records deletions at branch or tag
 * paths. Nodes whose copy source resolves wait in changesByPath under that source path until a
 * branch copied from that path takes them as children. flush adds the rest to the root item.
 */
package talvatra;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.tmatesoft.svn.core.wc.SVNRevision;

final class TagBranchChangeHandler implements LogEntryHandler {
    private final RepositoryUrl root;

    /**
     * Nodes waiting for a branch created from their key path; the keys are source paths and the
     * values are the nodes to move.
     */
    private final MultiMap changesByPath;

    private final RevisionedTree context;
    private final CompiledLayout layout;
    /**
     * Never empty: it starts with one track that maps the repository root to itself with
     * Long.MAX_VALUE as its revision, and renames only append further tracks.
     */
    private final List tracks;
    private final CopyTracker copyTracker;

    public TagBranchChangeHandler(TagBranchLayout tagBranchLayout, RepositoryUrl root, RevisionedTree context) {
        if (root == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        if (context == null) {
            throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
        }

        changesByPath = new MultiMap();
        this.context = context;
        this.root = root;
        tracks = new ArrayList();
        layout = tagBranchLayout.getCompiledLayout();
        copyTracker = new CopyTracker();
        tracks.add(new TrackedPath(RepositoryPath.ROOT, RepositoryPath.ROOT, Long.MAX_VALUE));
    }

    public void revisionReceived(LogEntry logEntry) {
        long revision = logEntry.getRevision();

        // Revisions that are not newer than the tree's own revision are skipped.
        if (revision <= context.getRevision()) {
            return;
        }

        CopyResolver copyResolver = new CopyResolver(logEntry);

        // Process all additions

        List changedPaths = logEntry.getChangedPaths();

        for (Iterator i = changedPaths.iterator(); i.hasNext();) {
            LogChangedPath info = (LogChangedPath) i.next();
            RepositoryPath path = RepositoryPath.of(info.getPath());
            char type = info.getAction();

            if (type == 'A') {
                if (tracks.size() == 1) {
                    // Only a single track exists, so it needs no matching

                    TrackedPath track = (TrackedPath) tracks.get(0);

                    applyAddition(track.copyFor(path, revision, copyTracker), revision, copyResolver);
                } else {
                    // With several tracks, only the deepest ones containing the path apply, so a
                    // path inside a renamed branch is mapped through that rename's track.
                    for (Iterator j = matchingTracks(tracks, path).iterator(); j.hasNext();) {
                        TrackedPath track = (TrackedPath) j.next();

                        applyAddition(track.copyFor(path, revision, copyTracker), revision, copyResolver);
                    }
                }
            }
        }

        // Now process moves and deletions.

        Set deleted = new HashSet();

        // All deleted paths are collected first, so a rename is recognised whichever order its
        // delete and add appear in within the entry.
        for (Iterator i = changedPaths.iterator(); i.hasNext();) {
            LogChangedPath info = (LogChangedPath) i.next();

            if (info.getAction() == 'D') {
                deleted.add(info.getPath());
            }
        }

        for (Iterator i = changedPaths.iterator(); i.hasNext();) {
            LogChangedPath info = (LogChangedPath) i.next();

            // For each change, replacement runs before deletion, and each method acts only on its
            // own action type.
            applyReplacement(info, revision, deleted);
            applyDeletion(info, revision);
        }
    }

    public SVNRevision getStartRevision() {
        // A negative tree revision is clamped, so the log never starts below revision 0.
        return SVNRevision.create(Math.max(0, context.getRevision()));
    }

    public void flush() {
        BranchItem rootChangeSet = context.getTree();

        // Nodes still waiting under a source path, whose branch was never seen, are added to the
        // root item.
        for (Iterator i = changesByPath.keys().iterator(); i.hasNext();) {
            RepositoryPath path = (RepositoryPath) i.next();

            for (Iterator j = changesByPath.get(path).iterator(); j.hasNext();) {
                TreeItemBase node = (TreeItemBase) j.next();

                rootChangeSet.add(node);
            }
        }
    }

    private void applyAddition(CopyTarget target, long revision, CopyResolver copyResolver) {
        RepositoryPath source = target.getSource();
        RepositoryPath destination = target.getTarget();
        // The destination is resolved against the repository root URL, so layout matching works on
        // full URLs.
        RepositoryUrl releasedUrl = root.resolve(destination);
        LayoutMatch layoutMatch = layout.match(releasedUrl);

        // Additions with no layout match, or not at a pattern root, create no node.
        if (layoutMatch == null || !layoutMatch.isPatternRoot()) {
            return;
        }

        LayoutKind kind = layoutMatch.getKind();

        TreeItemBase node;

        if (kind == LayoutKind.BRANCH) {
            BranchItem project = new BranchItem(new PegLocation(releasedUrl, revision), layoutMatch.getName(), false);

            node = project;

            // Move the changes collected for the source path into the new branch.

            for (Iterator i = changesByPath.get(source).iterator(); i.hasNext();) {
                TreeItemBase child = (TreeItemBase) i.next();

                project.add(child);
            }

            // The moved children are removed from the map so that flush does not add them a second
            // time.
            changesByPath.removeKey(source);
        } else if (kind == LayoutKind.TAG) {
            node = new TagItem(new PegLocation(releasedUrl, revision), layoutMatch.getName());
        } else {
            return;
        }

        node.setRevisionNumber(target.getRevisionNumber());

        // If the copy source resolves, the node waits under that path to become a child of the
        // branch later added from it. If it does not resolve, the node goes straight to the root
        // item.
        RepositoryPath resolvedSource = copyResolver.resolve(source);

        if (resolvedSource != null) {
            changesByPath.put(resolvedSource, node);
        } else {
            context.getTree().add(node);
        }
    }

    private void applyReplacement(LogChangedPath change, long revision, Set deleted) {
        // A rename is detected as an addition copied from a path
        // that is deleted in the same revision.

        char type = change.getAction();
        String deletedPath = change.getCopyFromPath();

        // Example: in one revision /branches/old is deleted and /branches/new is added as a copy
        // of /branches/old; that add passes this test and is treated as a rename.
        if (type == 'A' && deletedPath != null && deleted.contains(deletedPath)) {
            RepositoryPath path = RepositoryPath.of(change.getPath());
            RepositoryPath deletedRepoPath = RepositoryPath.of(deletedPath);

            for (Iterator i = matchingTracks(tracks, path).iterator(); i.hasNext();) {
                TrackedPath track = (TrackedPath) i.next();

                // The track that already sits at the added path needs no new copy.
                if (track.getPath().equals(path)) {
                    continue;
                }

                // The new track is rebased on the added path relative to the matched track. It is
                // kept only if it lands on a branch or tag path, and then it also follows the
                // deleted source at the copy revision.
                track = track.rebase(path.relativeTo(track.getPath()));

                // A simple copy/add operation is simulated here

                CopyTarget target = track.copyFor(path, revision, copyTracker);
                RepositoryUrl result = root.resolve(target.getTarget());

                if (layout.isBranchPath(result) || layout.isTagPath(result)) {
                    track.addTrack(deletedRepoPath, change.getCopyRevision());

                    // Appended to the shared list while looping over the separate list returned by
                    // matchingTracks, so this iteration is not disturbed.
                    tracks.add(track);
                }
            }

            // For every track below the added path, also track the
            // corresponding path below the deleted source path.

            for (Iterator i = tracks.iterator(); i.hasNext();) {
                TrackedPath track = (TrackedPath) i.next();
                RepositoryPath delta = track.getPath().relativeTo(path);

                if (delta == null) {
                    continue;
                }

                // Example: added path /branches/new, deleted path /branches/old and a track at
                // /branches/new/lib give the delta lib, so /branches/old/lib at the copy revision
                // is tracked as well.
                RepositoryPath sourcePath = RepositoryPath.join(deletedRepoPath, delta);

                track.addTrack(sourcePath, change.getCopyRevision());
            }
        }
    }

    private void applyDeletion(LogChangedPath change, long revision) {
        // Records every deletion that hits a branch or tag path
        // in the copy tracker.

        char type = change.getAction();

        if (type == 'A') {
            return;
        }

        if (type != 'D') {
            return;
        }

        RepositoryPath path = RepositoryPath.of(change.getPath());

        // Update all trackers

        for (Iterator i = tracks.iterator(); i.hasNext();) {
            TrackedPath track = (TrackedPath) i.next();
            CopyTarget target = track.copyFor(path, revision, copyTracker);
            RepositoryUrl result = root.resolve(target.getTarget());

            LayoutMatch layoutMatch = layout.match(result);

            // Deletions inside a branch or tag, which match the layout but not at a pattern root,
            // are not recorded.
            if (layoutMatch != null && !layoutMatch.isPatternRoot()) {
                continue;
            }

            if (layoutMatch != null || layout.isBranchPath(result) || layout.isTagPath(result)) {
                // A deletion is recorded once for each track whose mapped URL qualifies, so
                // several tracks can record the same path.
                copyTracker.record(path, revision);
            }
        }
    }

    /**
     * Among tracks whose path contains the given path, keeps those with the longest path. Equal
     * paths are all kept. Returns a new list.
     */
    private static List matchingTracks(List tracks, RepositoryPath path) {
        // Example: tracks /, /branches and /branches/x with path /branches/x/y; each deeper
        // ancestor clears the result, leaving only /branches/x.
        List result = new ArrayList();

        for (Iterator i = tracks.iterator(); i.hasNext();) {
            TrackedPath trackBase = (TrackedPath) i.next();

            if (trackBase.getPath().isAncestorOf(path)) {
                if (result.isEmpty()) {
                    result.add(trackBase);
                } else {
                    TrackedPath otherTrackBase = (TrackedPath) result.get(0);

                    // A track that is not below the current best entry is dropped.
                    if (otherTrackBase.getPath().isAncestorOf(trackBase.getPath())) {
                        if (!trackBase.getPath().isAncestorOf(otherTrackBase.getPath())) {
                            result.clear();
                        }

                        result.add(trackBase);
                    }
                }
            }
        }

        return result;
    }
}
