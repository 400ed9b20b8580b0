package talvatra;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnMerge;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnRevisionRange;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Merges the change of one revision of a repository item into the working copy it belongs to, or
 * takes it out again: after the user confirmed, the listener is handed the merge operation to run.
 */
final class MergeLauncher {
    private MergeLauncher() {
    }

    /**
     * @param target the working-copy item and the URL it has in the repository
     * @param source the item's URL pegged at the revision whose change is merged
     */
    static void launch(@NotNull RepositoryLocation target, @NotNull PegLocation source, ResultListener listener,
                       ParentWindow parent) {
        long revision = source.getRevision();
        String title = "Merge Revision " + revision;
        boolean confirmed = Dialogs.confirm(title,
                "Do you want to merge the changes of revision " + revision + " into the working copy?",
                "Changes of " + source.getUrl().displayName() + " (r" + (revision - 1) + ":" + revision + ") are merged into "
                + target.getEntryPath().getFile().getPath() + ".",
                "Merge", false, parent);
        if (!confirmed || listener == null) {
            return;
        }
        listener.onResult(new RevisionMerge(source, target.getEntryPath().getFile(), false), Strings.of(title, true));
    }

    /**
     * Takes the change of one revision out of the working copy again: the reverse merge of the
     * revision.
     *
     * @param source the item's URL pegged at the revision whose change is rolled back
     */
    static void rollback(@NotNull RepositoryLocation target, @NotNull PegLocation source, ResultListener listener,
                         ParentWindow parent) {
        long revision = source.getRevision();
        String title = "Roll Back Revision " + revision;
        boolean confirmed = Dialogs.confirm(title,
                "Do you want to roll back the changes of revision " + revision + " in the working copy?",
                "Changes of " + source.getUrl().displayName() + " (r" + revision + ":" + (revision - 1) + ") are merged into "
                + target.getEntryPath().getFile().getPath() + ".",
                "Roll Back", false, parent);
        if (!confirmed || listener == null) {
            return;
        }
        listener.onResult(new RevisionMerge(source, target.getEntryPath().getFile(), true), Strings.of(title, true));
    }

    /**
     * Merges the change of the source's revision into the working-copy item, or its reverse.
     */
    private static final class RevisionMerge implements CompareSpec {
        private final PegLocation source;
        private final File workingCopyItem;
        private final boolean reverse;

        RevisionMerge(PegLocation source, File workingCopyItem, boolean reverse) {
            this.source = source;
            this.workingCopyItem = workingCopyItem;
            this.reverse = reverse;
        }

        public void execute(Repository repository, Target target, ConflictListener conflictListener, ProgressMonitor monitor,
                            CancelMonitor cancelMonitor) throws SVNException {
            SvnOperationFactory factory = repository.createOperationFactory(target.createContext(monitor, cancelMonitor));
            SvnMerge merge = factory.createMerge();
            merge.setSingleTarget(SvnTarget.fromFile(workingCopyItem));
            merge.setSource(SvnTarget.fromURL(source.getUrl().getSvnUrl(), SVNRevision.create(source.getRevision())), false);
            SVNRevision before = SVNRevision.create(source.getRevision() - 1);
            SVNRevision after = SVNRevision.create(source.getRevision());
            merge.addRevisionRange(reverse ? SvnRevisionRange.create(after, before) : SvnRevisionRange.create(before, after));
            merge.run();
            conflictListener.onEvent(EntryPath.local(workingCopyItem), DepthSetting.INFINITY);
            target.showMessage((reverse ? "Rolled back revision " : "Merged revision ") + source.getRevision());
        }
    }
}
