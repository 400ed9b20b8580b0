package talvatra;

import java.io.File;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc2.SvnGetInfo;
import org.tmatesoft.svn.core.wc2.SvnInfo;
import org.tmatesoft.svn.core.wc2.SvnTarget;

/**
 * Reads the working copy information of a local path.
 */
public final class InfoReader {
    private InfoReader() {
    }

    /**
     * The working copy information of the path, without asking the repository.
     */
    public static SvnInfo getInfo(EntryPath path, Repository repository) throws SVNException {
        SvnGetInfo getInfo = repository.createOperationFactory(null).createGetInfo();
        getInfo.setSingleTarget(SvnTarget.fromFile(path.getFile()));
        getInfo.setDepth(SVNDepth.EMPTY);
        getInfo.setRevision(SVNRevision.WORKING);
        return getInfo.run();
    }

    /**
     * The repository URL the path is checked out from; null when it has none (for example when
     * it is only scheduled for addition).
     */
    public static RepositoryUrl getUrl(EntryPath path, Repository repository) throws SVNException {
        SvnInfo info = getInfo(path, repository);
        return info != null && info.getUrl() != null ? RepositoryUrl.of(info.getUrl()) : null;
    }

    /**
     * The repository URL of the root of the working copy a file belongs to, which the paths below
     * it are resolved against. An unversioned file fails when required and gives null otherwise.
     */
    public static RepositoryUrl findUrl(File file, boolean required, Repository repository) throws SVNException {
        File root = findRoot(file, required, repository);
        SvnInfo info = root != null ? findInfo(root, required, repository) : null;
        return info != null && info.getUrl() != null ? RepositoryUrl.of(info.getUrl()) : null;
    }

    /**
     * The root directory of the working copy the file belongs to. An unversioned file fails when
     * required and gives null otherwise.
     */
    public static File findRoot(File file, boolean required, Repository repository) throws SVNException {
        SvnInfo info = findInfo(file, required, repository);
        return info != null && info.getWcInfo() != null ? info.getWcInfo().getWcRoot() : null;
    }

    private static SvnInfo findInfo(File file, boolean required, Repository repository) throws SVNException {
        try {
            return getInfo(EntryPath.local(file), repository);
        } catch (SVNException e) {
            if (required) {
                throw e;
            }
            return null;
        }
    }
}
