package talvatra;

import org.tmatesoft.svn.core.wc.ISVNEventHandler;

/**
 * Where the events of a merge go: it gives the event handler the merge runs with (the merge
 * preview's target; the Target of working-copy operations is another type).
 */
interface MergeEventTarget {
    ISVNEventHandler createHandler(ProgressMonitor progressMonitor, CancelMonitor cancelMonitor,
                                   MergeProgressListener... progressListeners);
}
