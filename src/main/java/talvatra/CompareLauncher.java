package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCUtil;
import org.tmatesoft.svn.core.wc2.SvnCat;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Compares working-copy entries with their base revision in the file compare window.
 */
final class CompareLauncher {
    /**
     * The states whose entries can be compared with their base.
     */
    public static final Set supportedStates = new HashSet(Arrays.asList(
            ConflictState.MODIFIED, ConflictState.PROPERTIES_MODIFIED, ConflictState.REPLACED, ConflictState.MERGED,
            ConflictState.DELETED, ConflictState.MISSING, ConflictState.NORMAL, ConflictState.COPIED, ConflictState.ADDED));

    private CompareLauncher() {
    }

    /**
     * Whether the entry can be compared: a file on disk, or one the working copy knows.
     */
    public static boolean isComparable(EntryPath path, RepositoryAccess access) {
        File file = path.getFile();
        if (file.isFile()) {
            return true;
        }
        Repository repository = access.getRepository().acquire();
        try {
            return RepositoryLookup.isVersioned(file, repository);
        } finally {
            repository.release();
        }
    }

    /**
     * Opens a compare window for each entry: its base revision (HEAD without withBase) on the
     * left, the working file on the right, or the other way round with reverse. The sides are
     * read in the background.
     */
    public static void launch(List entries, Preferences preferences, boolean withBase, DialogFactory dialogs, Object options,
                              Object target, Context context, ParentWindow parent, Credentials credentials,
                              boolean reverse, Notifier notifier) {
        for (Object entry : entries) {
            File file = entry instanceof EntryPath ? ((EntryPath) entry).getFile() : ((ModelNode) entry).getFile();
            new SideLoader(file, withBase ? SVNRevision.BASE : SVNRevision.HEAD, reverse, parent).execute();
        }
    }

    /**
     * Reads both sides of one file, then shows them in the compare window.
     */
    static final class SideLoader extends SwingWorker<ComparisonDocument[], Object> {
        private final File file;
        private final SVNRevision revision;
        private final boolean reverse;
        private final ParentWindow parent;

        SideLoader(File file, SVNRevision revision, boolean reverse, ParentWindow parent) {
            this.file = file;
            this.revision = revision;
            this.reverse = reverse;
            this.parent = parent;
        }

        protected ComparisonDocument[] doInBackground() throws SVNException, IOException {
            ComparisonDocument pristine = ComparisonDocument.create(readRevision(), null, revision.getName(), null, null);
            byte[] working = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
            ComparisonDocument local = ComparisonDocument.create(working, null, "Working Copy", null, null);
            return reverse ? new ComparisonDocument[] {local, pristine} : new ComparisonDocument[] {pristine, local};
        }

        /**
         * The content of the file in the revision; null when it has none (added or unversioned).
         */
        private byte[] readRevision() throws SVNException {
            SvnOperationFactory factory = new SvnOperationFactory();
            try {
                if (!SVNWCUtil.isVersionedDirectory(file.getParentFile())) {
                    return null;
                }
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                SvnCat cat = factory.createCat();
                cat.setSingleTarget(SvnTarget.fromFile(file, revision));
                cat.setRevision(revision);
                cat.setExpandKeywords(false);
                cat.setOutput(output);
                try {
                    cat.run();
                } catch (SVNException e) {
                    // A file scheduled for addition has no base revision: that side is empty.
                    if (e.getErrorMessage().getErrorCode().getCategory() == SVNErrorCode.WC_CATEGORY) {
                        return null;
                    }
                    throw e;
                }
                return output.toByteArray();
            } finally {
                factory.dispose();
            }
        }

        protected void done() {
            ComparisonDocument[] sides;
            try {
                sides = get();
            } catch (InterruptedException e) {
                return;
            } catch (ExecutionException e) {
                Dialogs.showError("Compare", e.getCause().getMessage(), null, false, parent);
                return;
            }
            String name = file.getName();
            ComparisonInfo info = new ComparisonInfo("Compare " + name, sides[0].getTitle(), sides[1].getTitle(),
                    name, name);
            new CompareWindow().showComparison(info, sides[0], sides[1], null, parent);
        }
    }
}
