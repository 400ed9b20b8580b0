/*
 * Turns status events from the status cache into DirectoryStatus and FileStatus objects for a
 * StatusVisitor, with paths made relative to a root. An ENTRY event for a child of the root first
 * yields a directory status that marks a child as added or removed, and then a status for the
 * entry itself. Events of any other kind become file statuses. Each handled event increments the
 * shared one-element counter array, which the caller reads after the fetch.
 */
package talvatra;

import java.io.File;

import com.miratra.svn.status.ContentStatus;
import com.miratra.svn.status.EntryChange;
import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.StatusVisitor;
import com.miratra.svn.status.VersioningStatus;

class StatusCacheCallback implements StatusListener {
    final File root;
    final StatusVisitor handler;
    final int[] changeCounter;
    final StatusCacheClient owner;

    StatusCacheCallback(StatusCacheClient owner, File root, StatusVisitor handler, int[] changeCounter) {
        this.owner = owner;
        this.root = root;
        this.handler = handler;
        this.changeCounter = changeCounter;
    }


    /**
     * Content and versioning status come from toStatusPair; revisions, dates and other details are
     * left at -1 or null because the event does not carry them.
     */
    public void onStatusEvent(StatusEvent event) {
        File file = event.getEntry().getFile();
        ModelPath path = FileNameFormatter.relativize(this.root, file);
        // An event whose file cannot be made relative to the root is dropped and is not counted.
        if (path == null) {
            return;
        }

        EventKind kind = event.getKind();
        NodeState nodeState = event.getNodeState();
        boolean hasState = nodeState != NodeState.NONE;
        boolean hasDirectoryState = event.getDirectoryState() != DirectoryState.NONE;
        boolean remote = event.isRemote();
        boolean locked = event.isLocked();
        ChangeType changeType = event.getChangeType();
        // The root itself never gets a child-added or child-removed record, and change types other
        // than ADDED and DELETED produce no extra record.
        if (!file.equals(this.root) && kind == EventKind.ENTRY) {
            if (changeType == ChangeType.ADDED) {
                this.handler.onDirectoryStatus(new DirectoryStatus(this.root, path, ContentStatus.NORMAL, VersioningStatus.VERSIONED, -1L, null, null, null, -1L, -1L, false, locked, null, null, hasDirectoryState, EntryChange.CHILD_ADDED, null, null, -1L, null, null, false));
            } else if (changeType == ChangeType.DELETED) {
                this.handler.onDirectoryStatus(new DirectoryStatus(this.root, path, ContentStatus.NORMAL, VersioningStatus.VERSIONED, -1L, null, null, null, -1L, -1L, false, locked, null, null, hasDirectoryState, EntryChange.CHILD_REMOVED, null, null, -1L, null, null, false));
            }
        }

        // For example, a MODIFIED node with remote set gives REMOTE_MODIFIED with VERSIONED, while
        // the same node without remote gives MODIFIED.
        StatusPair statusPair = StatusCacheClient.toStatusPair(nodeState, remote);
        if (kind == EventKind.ENTRY) {
            this.handler.onDirectoryStatus(new DirectoryStatus(this.root, path, (ContentStatus) statusPair.getStatus(), (VersioningStatus) statusPair.getVariant(), -1L, null, null, null, -1L, -1L, false, locked, null, null, hasDirectoryState, EntryChange.SELF, null, null, -1L, null, null, false));
        } else {
            // Non-ENTRY kinds other than FILE still arrive as a FileStatus, but with isFile false.
            boolean isFile = kind == EventKind.FILE;
            this.handler.onFileStatus(new FileStatus(this.root, path, (ContentStatus) statusPair.getStatus(), (VersioningStatus) statusPair.getVariant(), -1L, null, null, null, -1L, -1L, false, locked, null, null, null, null, hasState, hasDirectoryState, null, -1L, -1L, null, -1L, null, isFile));
        }

        // The array is shared with the caller, which logs the count after the fetch.
        this.changeCounter[0]++;
    }


    /**
     * Invalidation is only logged; nothing is removed from the handler.
     */
    public void onInvalidated(File file) {
        StatusCacheClient.LOGGER.warn("Invalidated: " + file);
    }
}
