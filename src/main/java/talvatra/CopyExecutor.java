package talvatra;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.tmatesoft.svn.core.SVNCommitInfo;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnRemoteCopy;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Copies (or moves) repository items to a repository URL in one commit.
 */
final class CopyExecutor {
    private CopyExecutor() {
    }

    /**
     * @param sources RepositoryEntry items, whose paths are relative to the repository root, or
     * RepositoryUrls
     * @param revision the revision of the sources; null for HEAD
     * @param makeParents whether missing parents of the destination are created
     * @return the message to show, naming the new revision
     */
    static String copy(@NotNull List sources, Long revision, @NotNull RepositoryUrl destination, boolean move,
                       boolean makeParents, String message, @NotNull Repository repository) throws SVNException {
        SVNRevision svnRevision = SvnOperation.toRevision(revision);
        SVNURL root = null;
        SvnRemoteCopy copy = repository.createOperationFactory(null).createRemoteCopy();
        for (Iterator it = sources.iterator(); it.hasNext(); ) {
            Object source = it.next();
            SVNURL url;
            if (source instanceof RepositoryUrl) {
                url = ((RepositoryUrl) source).toSvnUrl();
            } else {
                if (root == null) {
                    root = repository.openRepository(destination, true).getRepositoryRoot(true);
                }
                url = root.appendPath(((RepositoryEntry) source).getPath(), false);
            }
            copy.addCopySource(SvnCopySource.create(SvnTarget.fromURL(url, svnRevision), svnRevision));
        }
        copy.setSingleTarget(SvnTarget.fromURL(destination.toSvnUrl()));
        copy.setMove(move);
        copy.setMakeParents(makeParents);
        copy.setCommitMessage(message);
        SVNCommitInfo info = copy.run();
        if (info == null || info.getNewRevision() < 0) {
            return "Nothing was copied.";
        }
        return "Committed revision " + info.getNewRevision() + ".";
    }
}
