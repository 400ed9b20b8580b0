/*
 * Status visitor used by RemoveFromChangeSetTask. For each file or directory status it receives,
 * it records the file when the entry's changelist equals the owning task's change set message. It
 * shares the task's queue of roots, so paths passed to addPath are walked later.
 */
package talvatra;

import java.io.File;
import java.util.List;

import com.miratra.svn.status.DirectoryStatus;
import com.miratra.svn.status.EntryStatus;
import com.miratra.svn.status.FileStatus;
import com.miratra.svn.status.StatusVisitor;

class ChangeSetStatusCollector extends StatusVisitor {
    final List pending;
    final File directory;
    final List matched;
    final RemoveFromChangeSetTask owner;

    ChangeSetStatusCollector(final RemoveFromChangeSetTask owner, final List a_pending, final File a_directory, final List a_matched) {
        this.owner = owner;
        pending = a_pending;
        directory = a_directory;
        matched = a_matched;
    }

    @Override
    public void onFileStatus(final FileStatus a_status) {
        this.addIfMatches(a_status);
    }

    @Override
    public void onDirectoryStatus(final DirectoryStatus a_status) {
        this.addIfMatches(a_status);
    }

    public void addPath(final ModelPath a_path) {
        // Resolves the relative path against the directory currently being walked before queueing
        // it.
        this.pending.add(new File(this.directory, a_path.getRelativePath()));
    }

    private void addIfMatches(final EntryStatus a_status) {
        if (CompareUtil.equalsNullSafe((Object) owner.changeSetData.getMessage(), (Object) a_status.getChangelist())) {
            this.matched.add(a_status.getFile());
        }
    }
}
