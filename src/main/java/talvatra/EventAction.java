package talvatra;

import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

/**
 * What a merge does to an entry. UNKNOWN is an entry the merge reports but does not change (it is
 * skipped or in a tree conflict); NONE is an event that concerns no entry, such as the start or
 * end of the merge.
 */
public enum EventAction {
    ADD, DELETE, MODIFY, UNKNOWN, NONE;

    /**
     * The action a merge event reports for its entry.
     */
    public static EventAction fromEvent(SVNEvent event) {
        SVNEventAction action = event.getAction();
        if (action == SVNEventAction.UPDATE_ADD || action == SVNEventAction.UPDATE_SHADOWED_ADD) {
            return ADD;
        }
        if (action == SVNEventAction.UPDATE_DELETE || action == SVNEventAction.UPDATE_SHADOWED_DELETE) {
            return DELETE;
        }
        if (action == SVNEventAction.UPDATE_UPDATE || action == SVNEventAction.UPDATE_SHADOWED_UPDATE
            || action == SVNEventAction.UPDATE_REPLACE) {
            return MODIFY;
        }
        if (action == SVNEventAction.SKIP || action == SVNEventAction.TREE_CONFLICT || action == SVNEventAction.UPDATE_EXISTS
            || action == SVNEventAction.UPDATE_SKIP_OBSTRUCTION || action == SVNEventAction.UPDATE_SKIP_WORKING_ONLY
            || action == SVNEventAction.UPDATE_SKIP_ACCESS_DENINED || action == SVNEventAction.SKIP_CONFLICTED) {
            return UNKNOWN;
        }
        return NONE;
    }
}
