/*
 * doInBackground runs off the event thread and reads both merge-source versions of the entry
 * through one borrowed repository, plus, for a conflict, the working file and a three-way merge
 * result built in a temporary directory. done then runs on the event thread and turns a failure
 * into an error dialog, or opens a compare window with the two sides. Without a conflict the sides
 * are the from and to revisions; with one they are the working file and the merged text.
 */
package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.io.SVNRepository;
import org.tmatesoft.svn.core.wc.SVNDiffOptions;
import org.tmatesoft.svn.core.wc.SVNStatusType;

/**
 * Shows an entry of the dry-merge window in a compare window, reading the sides in the background:
 * the change the merge brings (the entry in the two merge sources), or, for a conflict, the
 * working file beside the three-way merge of that change into it, with the conflicts marked.
 */
final class PreviewCompare extends SwingWorker<ComparisonDocument[], Object> {
    private final MergeCommand merge;
    private final Repository2 repositories;
    private final ModelPath path;
    private final boolean conflict;
    private final ParentWindow parent;

    PreviewCompare(MergeCommand merge, Repository2 repositories, NodeChanges entry, boolean conflict, ParentWindow parent) {
        this.merge = merge;
        this.repositories = repositories;
        this.path = entry.getPath();
        this.conflict = conflict;
        this.parent = parent;
    }

    protected ComparisonDocument[] doInBackground() throws SVNException, IOException {
        DiffDescriptor sources = merge.getSources();
        byte[] before;
        byte[] after;
        // The repository is given back in finally, even when a read throws.
        Repository repository = repositories.acquire();
        try {
            // Each side resolves the entry's path below its own source URL; a side that is not a
            // file there comes back null, as for an added or deleted entry.
            before = read(repository, sources.getFromRepository().resolve(path), sources.getFromRevision());
            after = read(repository, sources.getToRepository().resolve(path), sources.getToRevision());
        } finally {
            repository.release();
        }
        if (!conflict) {
            return new ComparisonDocument[] {
                ComparisonDocument.create(before, null, revisionTitle(sources.getFromRevision()), null, null),
                ComparisonDocument.create(after, null, revisionTitle(sources.getToRevision()), null, null)};
        }
        File local = new File(merge.getWorkingCopy().getFile(), path.getPath());
        // A missing working file counts as empty, so the merge still has a local side.
        byte[] working = local.isFile() ? Files.readAllBytes(local.toPath()) : new byte[0];
        return new ComparisonDocument[] {
            ComparisonDocument.create(working, null, "Working Copy", null, null),
            ComparisonDocument.create(mergeInto(before, after, working), null, "Merged (conflicts marked)", null, null)};
    }

    protected void done() {
        ComparisonDocument[] sides;
        try {
            sides = get();
        } catch (InterruptedException e) {
            return;
        } catch (ExecutionException e) {
            Throwable cause = e.getCause();
            // Subversion errors go to the shared SVN error handler; any other cause, such as an
            // IOException from the temporary files, gets a plain error dialog.
            if (cause instanceof SVNException) {
                SvnOperation.handleError((SVNException) cause, parent);
            } else {
                Dialogs.showError("Merge Preview", cause.getMessage(), null, false, parent);
            }
            return;
        }
        String name = path.getName();
        ComparisonInfo info = new ComparisonInfo((conflict ? "Conflict in " : "Changes of ") + name, sides[0].getTitle(),
                sides[1].getTitle(), path.getPath(), path.getPath());
        new CompareWindow().showComparison(info, sides[0], sides[1], null, parent);
    }

    /**
     * The content of the file at the URL in the revision (HEAD for null); null when the URL is no
     * file there.
     */
    private static byte[] read(Repository repository, RepositoryUrl url, Long revision) throws SVNException {
        SVNRepository svn = repository.openRepository(url, false);
        try {
            // A null revision becomes -1, which SVNKit treats as the latest revision; the empty
            // path means the session URL itself.
            long number = revision != null ? revision.longValue() : -1;
            if (svn.checkPath("", number) != SVNNodeKind.FILE) {
                return null;
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            svn.getFile("", number, null, content);
            return content.toByteArray();
        } finally {
            // The session is closed in finally so it is not left open when checkPath or getFile
            // throws.
            svn.closeSession();
        }
    }

    /**
     * Merges the change from before to after into the working text, as the merge would.
     */
    private static byte[] mergeInto(byte[] before, byte[] after, byte[] working) throws IOException {
        File directory = TempFiles.createTempDirectory("merge", "preview", "files");
        try {
            File base = write(new File(directory, "base"), before);
            File latest = write(new File(directory, "latest"), after);
            File local = write(new File(directory, "local"), working);
            // MergeFileSet gets the local file plus three further names in the same directory;
            // only result is read back.
            MergeFileSet files = new MergeFileSet(new File(directory, "base.copy"), local, new File(directory, "latest.copy"),
                    new File(directory, "result"));
            SVNStatusType outcome = files.merge(base, latest, local, new SVNDiffOptions());
            // The outcome status is only logged; the result file is read back whatever it reports.
            CompareSpec.LOG.debug("Merge preview of " + local + ": " + outcome);
            return Files.readAllBytes(files.getResultFile().toPath());
        } finally {
            // Cleanup deletes the files one level deep and then the directory; listFiles returns
            // null if the directory cannot be listed, which the loop guards against.
            File[] children = directory.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                children[i].delete();
            }
            directory.delete();
        }
    }

    private static File write(File file, byte[] content) throws IOException {
        // A null side, from read finding no file, is written as an empty file.
        Files.write(file.toPath(), content != null ? content : new byte[0]);
        return file;
    }

    private static String revisionTitle(Long revision) {
        // For example 1234 gives "Revision 1234", and null gives "HEAD".
        return revision != null ? "Revision " + revision : "HEAD";
    }
}
