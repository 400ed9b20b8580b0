package talvatra;

import org.tmatesoft.svn.core.wc.SVNEvent;

/**
 * Follows an update: told each Subversion event with the progress, and reset before the next
 * update.
 */
interface UpdateListener extends TabProvider {
    void onEvent(SVNEvent event, double progress);

    void reset();
}
