package talvatra;

import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.wc.ISVNOptions;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.StatusVisitor;
import com.miratra.svn.status.VersioningStatus;

/**
 * Passes statuses from the status cache on to a visitor, except those of unversioned entries
 * whose name matches a global ignore pattern, which the cache does not know about.
 */
final class IgnoreFilteringHandler extends StatusVisitor {
    private final StatusVisitor delegate;
    private final ISVNOptions options;

    IgnoreFilteringHandler(StatusVisitor delegate, ISVNOptions options) {
        this.delegate = delegate;
        this.options = options;
    }

    public void onFileStatus(FileStatus status) {
        if (!isIgnored(status)) {
            delegate.onFileStatus(status);
        }
    }

    public void onDirectoryStatus(DirectoryStatus status) {
        if (!isIgnored(status)) {
            delegate.onDirectoryStatus(status);
        }
    }

    private boolean isIgnored(EntryStatus status) {
        return status.getVersioningStatus() == VersioningStatus.UNVERSIONED
                && DefaultSVNOptions.isIgnored(options, status.getFile().getName());
    }
}
