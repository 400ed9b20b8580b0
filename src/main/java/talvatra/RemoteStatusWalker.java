package talvatra;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.tmatesoft.svn.core.wc.ext.ISVNRemoteStatusReader;

/**
 * What a remote status scan of one target reports to the repository: the target's path below the
 * scanned working-copy directory and the versioned paths below the target, as the model knows
 * them. It shows the scan's progress.
 */
final class RemoteStatusWalker implements ISVNRemoteStatusReader {
    private final ModelPath basePath;
    private final RemotePathSet paths;
    private final ProgressReporter progress;

    RemoteStatusWalker(ModelPath path, RemotePathSet paths, ProgressReporter progress) {
        this.basePath = paths.isUsableRoot(path) ? path : null;
        this.paths = paths;
        this.progress = progress;
    }

    /**
     * The target's path below the scanned directory; null when the model has no versioned entry
     * there.
     */
    ModelPath getBasePath() {
        return basePath;
    }

    /**
     * The target's file in the working copy, where the scan starts.
     */
    public File getBaseFile() {
        return new File(getRootEntry().getFile(), basePath.getRelativePath());
    }

    /**
     * The scanned working-copy directory.
     */
    LogEntry3 getRootEntry() {
        return paths.getRoot();
    }

    /**
     * The versioned paths at and below the target, relative to the scanned directory.
     */
    Set getPaths() {
        Set result = new LinkedHashSet();
        if (basePath != null) {
            for (Iterator it = paths.getPaths().iterator(); it.hasNext();) {
                ModelPath path = (ModelPath) it.next();
                if (path.relativeTo(basePath) != null) {
                    result.add(path);
                }
            }
        }
        return result;
    }

    ProgressReporter getProgress() {
        return progress;
    }
}
