/*
 * StatusVisitor that stores received file and directory statuses in two separate maps, keyed by
 * the status path resolved against a base EntryPath. Each callback checks the cancel monitor first
 * and throws SVNCancelException to abort the walk as soon as cancellation is reported.
 */
package talvatra;

import java.util.Map;

import lombok.SneakyThrows;
import org.tmatesoft.svn.core.SVNCancelException;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.ScanNotice;
import com.miratra.svn.status.StatusVisitor;

final class StatusCollector3 extends StatusVisitor {
    final CancelMonitor cancelCheck;
    final Map fileStatuses;
    final EntryPath pathResolver;
    final Map entryStatuses;

    /**
     * Either map may be null; the statuses of that kind are then skipped, but cancellation is
     * still checked.
     */
    StatusCollector3(final CancelMonitor monitor, final Map statusMap, final EntryPath path, final Map contentMap) {
        this.cancelCheck = monitor;
        this.fileStatuses = statusMap;
        this.pathResolver = path;
        this.entryStatuses = contentMap;
    }


    /**
     * SneakyThrows lets the checked SVNCancelException escape a method that does not declare it. A
     * later status for the same resolved path replaces the earlier one.
     */
    @SneakyThrows
    public void onFileStatus(FileStatus fileStatus) {
        if (this.cancelCheck.isCancelled()) {
            throw new SVNCancelException();
        } else if (this.fileStatuses == null) {
            return;
        }
        EntryPath key = EntryPath.resolve(this.pathResolver, fileStatus.getPath());
        this.fileStatuses.put(key, fileStatus);
    }


    /**
     * Mirrors onFileStatus, but for directory statuses and the entryStatuses map.
     */
    @SneakyThrows
    public void onDirectoryStatus(DirectoryStatus entryStatus) {
        if (this.cancelCheck.isCancelled()) {
            throw new SVNCancelException();
        } else if (this.entryStatuses == null) {
            return;
        }
        EntryPath key = EntryPath.resolve(this.pathResolver, entryStatus.getPath());
        this.entryStatuses.put(key, entryStatus);
    }


    /**
     * This callback and handleNode store nothing; they only give the walk more points at which
     * cancellation can stop it.
     */
    @SneakyThrows
    public void handleAnnotation(ScanNotice statusAnnotation) {
        if (this.cancelCheck.isCancelled()) {
            throw new SVNCancelException();
        }
    }


    @SneakyThrows
    public void handleNode(ModelPath context) {
        if (this.cancelCheck.isCancelled()) {
            throw new SVNCancelException();
        }
    }
}
