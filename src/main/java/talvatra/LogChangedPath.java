package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;

/**
 * One changed path of a revision as the log reports it: the path below the repository root, the
 * action ('A', 'M', 'D' or 'R') and, for a copy, where it was copied from.
 */
public interface LogChangedPath {
    String getPath();

    char getAction();

    /**
     * Null unless the path was copied.
     */
    String getCopyFromPath();

    long getCopyRevision();

    SVNNodeKind getNodeKind();
}
