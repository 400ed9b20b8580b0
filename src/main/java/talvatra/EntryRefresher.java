/*
 * Rewrites one directory's scan result after an update. The directory and each file whose
 * repository URL lies under the updated URL and within the scan target are rebuilt with the target
 * revision as base revision and the given remote status. Every other node, and the other files,
 * pass through as the same objects.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.miratra.svn.status.RemoteStatus;

/**
 * Records an update of a directory in the model: the directory and its files below the given URL
 * get the new base revision and remote status.
 */
final class EntryRefresher extends ScanResultBuilder {
    private final long targetRevision;
    private final RemoteStatus status;
    private final ScanTarget target;
    private final RepositoryUrl url;
    /**
     * Both builders are kept across calls and each node starts with copyFrom, which for
     * EntryBuilder reloads every field, so nothing carries over from a previously rebuilt file.
     */
    private final ModelBuilder directoryBuilder = new ModelBuilder();
    private final EntryBuilder fileBuilder = new EntryBuilder();

    EntryRefresher(long targetRevision, RemoteStatus status, ScanTarget target, RepositoryUrl url) {
        this.targetRevision = targetRevision;
        this.status = status;
        this.target = target;
        this.url = url;
    }

    public ScanResult resolve(ScanRequest request) {
        LogEntry3 directory = (LogEntry3) request.getDirectory();
        if (covers(directory)) {
            directoryBuilder.copyFrom(directory);
            directoryBuilder.setBaseRevision(targetRevision);
            directoryBuilder.setRemoteStatus(status);
            directory = directoryBuilder.build();
        }
        List files = new ArrayList();
        for (Iterator it = request.getFiles().iterator(); it.hasNext();) {
            ModelNode file = (ModelNode) it.next();
            if (covers(file)) {
                fileBuilder.copyFrom(file);
                fileBuilder.setBaseRevision(targetRevision);
                fileBuilder.setRemoteStatus(status);
                file = fileBuilder.build();
            }
            files.add(file);
        }
        return new ScanResult(directory, files, request.getOtherFiles());
    }

    /**
     * An entry without a URL, or a refresher without one, is never rebuilt.
     */
    private boolean covers(RepositoryContext2 entry) {
        return entry.getUrl() != null && url != null && url.isAncestorOf(entry.getUrl())
                && ScanTarget.covers(target, entry.getPath(), entry.isFile());
    }
}
