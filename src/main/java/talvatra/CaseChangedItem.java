/*
 * Commits a case-only rename. perform finds the sibling on disk whose name matches the versioned
 * file's name ignoring case but not exactly. It moves the versioned item onto that name with a
 * working-copy move, reports the new path to the conflict listener at empty depth, and returns
 * itself as the single commit item.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Collections;

import org.tmatesoft.svn.core.SVNErrorCode;
import org.tmatesoft.svn.core.SVNErrorMessage;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc2.SvnCopy;
import org.tmatesoft.svn.core.wc2.SvnCopySource;
import org.tmatesoft.svn.core.wc2.SvnOperationFactory;
import org.tmatesoft.svn.core.wc2.SvnTarget;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * A versioned file whose name on disk differs from the working copy's only in case: the commit
 * moves it to the name on disk.
 */
final class CaseChangedItem extends Change {
    CaseChangedItem(PathNode node) {
        super(node);
    }

    @Override
    public Collection perform(Repository repository, Target target, ConflictListener listener, ProgressMonitor progress,
                              CancelMonitor cancel) throws SVNException {
        File versioned = getEntry().getFile();
        File onDisk = findNameOnDisk(versioned);
        SvnOperationFactory factory = repository.createOperationFactory(target.createContext(progress, cancel));
        SvnCopy move = factory.createCopy();
        move.setMove(true);
        move.addCopySource(SvnCopySource.create(SvnTarget.fromFile(versioned), SVNRevision.WORKING));
        move.setSingleTarget(SvnTarget.fromFile(onDisk));
        move.run();
        listener.onEvent(EntryPath.local(onDisk), DepthSetting.EMPTY);
        return Collections.singleton(this);
    }

    private static File findNameOnDisk(File versioned) throws SVNException {
        // getAbsoluteFile gives a relative path a parent directory to list; listFiles returns null
        // when that directory cannot be listed, which falls through to the exception.
        File[] siblings = versioned.getAbsoluteFile().getParentFile().listFiles();
        if (siblings != null) {
            for (int i = 0; i < siblings.length; i++) {
                // The exact-name check leaves out the versioned file itself: with Readme.txt
                // versioned and README.txt on disk, only README.txt matches.
                if (siblings[i].getName().equalsIgnoreCase(versioned.getName())
                        && !siblings[i].getName().equals(versioned.getName())) {
                    return siblings[i];
                }
            }
        }
        throw new SVNException(SVNErrorMessage.create(SVNErrorCode.WC_PATH_NOT_FOUND,
                "No file on disk differs from ''{0}'' only in case.", versioned));
    }
}
