/*
 * Receives scan results for StatusCache. Each versioned item is keyed by its path relative to the
 * scan root, put into the entry path map, passed to the conflict tracker when there is one, and
 * then cached. Unversioned items are only cached, and notices and paths are ignored.
 */
package talvatra;

import java.io.File;
import java.util.Map;

import com.miratra.svn.status.ScanNotice;
import com.miratra.svn.status.StatusHandler;
import com.miratra.svn.status.UnversionedItem;
import com.miratra.svn.status.VersionedItem;

class ScanStatusHandler implements StatusHandler {
    final File file;
    final ScanRoot scanRoot;
    final Map entryPaths;
    final ConflictTracker conflicts;
    final StatusCache statusCache;

    ScanStatusHandler(StatusCache statusCache, File file, ScanRoot scanRoot, Map entryPaths, ConflictTracker conflicts) {
        this.statusCache = statusCache;
        this.file = file;
        this.scanRoot = scanRoot;
        this.entryPaths = entryPaths;
        this.conflicts = conflicts;
    }

    public void onVersioned(VersionedItem status) {
        File path = status.getFile();
        // This map lets StatusCache turn a conflicted entry path back into its file.
        EntryPath entryPath = new EntryPath(FileNameFormatter.relativize(file, path), scanRoot);
        entryPaths.put(entryPath, path);
        if (conflicts != null)
            conflicts.recordStatus(entryPath, status);
        statusCache.recordStatus(status);
    }

    public void onUnversioned(UnversionedItem status) {
        statusCache.recordStatus(status);
    }

    public void onNotice(ScanNotice status) {
    }

    public void onPath(ModelPath entryPath) {
    }
}
