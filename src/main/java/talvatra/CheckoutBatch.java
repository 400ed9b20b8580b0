package talvatra;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.ISVNOptions;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCat;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * The files of one repository location that a patch was made against, fetched at their
 * revisions into a temporary directory.
 */
final class CheckoutBatch {
    private final RepositoryUrl baseUrl;
    private final ISVNOptions options;
    private final List targets = new ArrayList();

    CheckoutBatch(RepositoryUrl baseUrl, ISVNOptions options) {
        this.baseUrl = baseUrl;
        this.options = options;
    }

    void add(PegLocation target) {
        targets.add(target);
    }

    /**
     * Fetches every file with its content as the repository holds it, keywords not expanded. A
     * file that cannot be fetched gets its error in the result.
     */
    CheckoutResult checkOut(Repository repository, File directory, ProgressMonitor progress, CancelMonitor cancel) throws IOException {
        CheckoutResult result = new CheckoutResult();
        int index = 0;
        for (Iterator it = targets.iterator(); it.hasNext(); index++) {
            ProgressHelper.checkCancelled(cancel);
            PegLocation target = (PegLocation) it.next();
            progress.setStatus("Fetching " + target.getUrl().displayName());
            progress.setFraction((double) index / targets.size());
            File file = resolveFile(target.getUrl().getName(), directory);
            OutputStream out = new FileOutputStream(file);
            try {
                SvnCat cat = repository.createOperationFactory(null).createCat();
                cat.setSingleTarget(SvnTarget.fromURL(target.getUrl().toSvnUrl(), SVNRevision.create(target.getRevision())));
                cat.setRevision(SVNRevision.create(target.getRevision()));
                cat.setExpandKeywords(false);
                cat.setOutput(out);
                cat.run();
                result.addFile(target, file);
            } catch (SVNException e) {
                result.addError(target, e);
            } finally {
                out.close();
            }
        }
        return result;
    }

    /**
     * A new file of the name in a new directory of its own below directory, so files of the same
     * name do not collide.
     */
    static File resolveFile(String name, File directory) throws IOException {
        File own = FileOps.createTempFile("file", "", directory);
        return new File(own, name);
    }

    public String toString() {
        return baseUrl + " " + targets;
    }
}
