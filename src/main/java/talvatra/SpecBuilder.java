/*
 * Locations are kept in a LinkedHashSet, so duplicates are dropped and insertion order is kept.
 * build opens one SVNRepository session at the base URL and walks the locations with a
 * ChangeIterator that reports progress. Each location that is a file at its revision is fetched
 * into a numbered copy in the folder and recorded in the SpecResult with a SideEntry.
 */
package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.SVNProperty;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * Collects the file locations a change report compares and checks them all out below one
 * repository URL in a single pass.
 */
final class SpecBuilder {
    private final RepositoryUrl base;
    private final Set locations = new LinkedHashSet();

    SpecBuilder(RepositoryUrl base) {
        this.base = base;
    }

    void add(PegLocation location) {
        locations.add(location);
    }

    /**
     * Writes each file that exists at its revision to the folder; a location that is no file
     * there gets no copy.
     */
    SpecResult build(Repository repository, File folder, ProgressMonitor monitor, CancelMonitor cancel) throws SVNException {
        SpecResult result = new SpecResult();
        SVNRepository session = repository.openRepository(base, true);
        int index = 0;
        for (ChangeIterator it = new ChangeIterator(locations, monitor); it.hasNext(); ) {
            ProgressHelper.checkCancelled(cancel);
            PegLocation location = (PegLocation) it.next();
            ModelPath path = location.getUrl().relativeTo(base);
            // When relativeTo yields null the empty path is used, which names the session's root
            // URL.
            String relative = path != null ? path.getRelativePath() : "";
            it.setStatus("Checking out " + location.getUrl().getDisplayName() + "@" + location.getRevision());
            // A location that is a directory or absent at that revision is skipped without using
            // an index number.
            if (session.checkPath(relative, location.getRevision()) != SVNNodeKind.FILE) {
                continue;
            }
            // The running index keeps files of the same name from overwriting each other; a.txt at
            // two revisions becomes 0_a.txt and 1_a.txt.
            File copy = new File(folder, (index++) + "_" + location.getUrl().getName());
            SVNProperties properties = new SVNProperties();
            try {
                OutputStream out = new FileOutputStream(copy);
                try {
                    session.getFile(relative, location.getRevision(), properties, out);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                // I/O failures are rethrown as SVNException with IO_ERROR, so callers deal with
                // one exception type.
                throw new SVNException(SVNErrorMessage.create(SVNErrorCode.IO_ERROR, e.getMessage()), e);
            }
            String committed = properties.getStringValue(SVNProperty.COMMITTED_REVISION);
            // The committed-revision property gives the revision the file last changed in, which
            // can be older than the peg revision; without it the peg revision is used.
            long revision = committed != null ? Long.parseLong(committed) : location.getRevision();
            result.put(location, copy, new SideEntry(location, revision, properties.getStringValue(SVNProperty.MIME_TYPE)));
        }
        return result;
    }
}
