/*
 * Progress listener that shows a message on the output target for each SVN event reporting an
 * external update. The event's file is resolved as a directory node, and that node's path labels
 * the message. Other events, and finishing, do nothing.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAction;

class ExternalUpdateListener implements SvnProgressListener {
    private final WorkingCopyLocator repositoryContext;
    private final Target output;

    public static String updatingMessage(EntryPath o) {
        String s = o.getPathString();
        // The root path "." gets a trailing space before localization: "Updating . " versus
        // "Updating trunk".
        return s.equals(".")?Labels.localize("Updating " + s + " "):Labels.localize("Updating " + s);
    }

    public ExternalUpdateListener(WorkingCopyLocator repositoryContext, Target output) {
        this.repositoryContext = repositoryContext;
        this.output = output;
    }

    public void handleEvent(SVNEvent event, double progress) {
        if(event.getAction() == SVNEventAction.UPDATE_EXTERNAL) {
            PathNode node = this.repositoryContext.tryResolve(event.getFile(), SVNNodeKind.DIR);
            // Files the locator cannot resolve produce no message.
            if(node != null) {
                this.output.showMessage(updatingMessage(node.getPath()));
            }
        }
    }

    public void finished() {}
}
