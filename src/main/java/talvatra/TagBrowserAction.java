/*
 * Collects the URLs and a default commit message from the browser's selected items. It asks the
 * user to confirm the message in a modal dialog, then hands a RemoteDeleteTask to the result
 * handler. The task carries a ReloadJob, which queues a forced reload of the browser when it runs.
 * The constructor registers the action with the browser as a table action, and isAvailable
 * additionally requires a selection.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Removes the branches and tags selected in the tag browser from the repository, with a commit
 * message the user confirms, and reloads the browser afterwards. The tree cache is the browser's
 * own, which the forced reload bypasses.
 */
final class TagBrowserAction extends Task {
    private final BranchTagBrowser browser;
    private final RepoManager repository;
    private final MessageAreaFactory messageAreaFactory;
    private final ResultHandler2 resultHandler;
    private final ParentWindow parent;

    TagBrowserAction(BranchTagBrowser browser, CachedTreeHolder treeModelCache, RepoManager repository,
                     MessageAreaFactory messageAreaFactory, ResultHandler2 resultHandler, ParentWindow parent) {
        this.browser = browser;
        this.repository = repository;
        this.messageAreaFactory = messageAreaFactory;
        this.resultHandler = resultHandler;
        this.parent = parent;
        setLabel(RepositoryBrowserStrings.getRemoveLabel());
        setDescription(RepositoryBrowserStrings.getRemoveDescription());
        browser.addTableAction(this);
    }

    protected boolean isAvailable() {
        return super.isAvailable() && browser.hasSelection();
    }

    public void run() {
        List urls = new ArrayList();
        // The default message lists the item names; e.g. items named a and b give "Removed a, b".
        StringBuilder message = new StringBuilder("Removed ");
        for (Iterator it = browser.getSelectedItems().iterator(); it.hasNext();) {
            TreeItemBase item = (TreeItemBase) it.next();
            urls.add(item.getRevisionRef().getUrl());
            message.append(item.getName());
            if (it.hasNext()) {
                message.append(", ");
            }
        }
        // With nothing selected there is nothing to delete, so no dialog is shown.
        if (urls.isEmpty()) {
            return;
        }
        MessageInputPanel dialog = new MessageInputPanel(RepositoryBrowserStrings.getRemoveText(), "Remove from repository",
                RepositoryBrowserStrings.getRemoveTitle(), "Enter the commit message for removing the branches and tags.",
                Icons.getRemove(), message.toString(), messageAreaFactory, parent);
        // A false result from showModal ends the action without deleting anything.
        if (!dialog.showModal()) {
            return;
        }
        resultHandler.handle(new RemoteDeleteTask(urls, dialog.getMessage(), repository.createRepository(), parent,
                new ReloadJob(browser)));
    }

    /**
     * Reloads the browser, bypassing its cached trees, once the removal is committed.
     */
    private static final class ReloadJob implements Job {
        private final BranchTagBrowser browser;

        ReloadJob(BranchTagBrowser browser) {
            this.browser = browser;
        }

        public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
            // The job does not reload directly; it queues the reload through
            // Initializer.invokeLater, and the argument true asks for the reload that bypasses the
            // cached trees.
            Initializer.invokeLater(new Runnable() {
                public void run() {
                    browser.reload(true);
                }
            });
        }
    }
}
