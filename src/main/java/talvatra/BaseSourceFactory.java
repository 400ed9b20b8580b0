/*
 * Writes the pristine BASE text of a working-copy file into a new temporary file through an SVNKit
 * cat and returns it as a FileSource. A repository is acquired for the run and released even when
 * the cat fails.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCat;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Gives the pristine (BASE) content of a working-copy file, copied into a temporary file.
 */
final class BaseSourceFactory {
    private BaseSourceFactory() {
    }

    public static FileSource create(EntryPath entry, Repository2 repositories) throws IOException {
        File workingFile = entry.getFile();
        File copy = TempFiles.createTempFile(workingFile.getName(), "base", "tmp");
        Repository repository = repositories.acquire();
        try {
            SvnOperationFactory factory = repository.createOperationFactory(null);
            SvnCat cat = factory.createCat();
            // Both peg and revision are BASE, so the copy holds the pristine text, not local
            // edits.
            cat.setSingleTarget(SvnTarget.fromFile(workingFile, SVNRevision.BASE));
            cat.setRevision(SVNRevision.BASE);
            // Keywords stay unexpanded, as stored in the repository.
            cat.setExpandKeywords(false);
            OutputStream out = new FileOutputStream(copy);
            try {
                cat.setOutput(out);
                cat.run();
            } finally {
                // Closed before returning, so the copy is complete when read.
                out.close();
            }
        } catch (SVNException e) {
            // Keeps message and cause, matching the method's IOException contract.
            throw new IOException(e.getMessage(), e);
        } finally {
            repository.release();
        }
        return new FileSource(copy);
    }
}
