/*
 * Compares the one selected file change of the commit dialog's list with its base revision. The
 * factory builds the action from the selection and keeps the preferences, parent window and
 * credentials that the compare needs. The action registers itself with the selection it reads
 * from. isAllowed decides whether perform may run, and perform passes the change's path to
 * CompareLauncher.
 */
package talvatra;

import java.util.Collections;

/**
 * A double-click on a change of the commit dialog's list: compares the changed file with its base
 * revision.
 */
final class DoubleClickAction extends TableAction<Selection3> {
    private final Preferences preferences;
    private final ParentWindow parent;
    private final Credentials credentials;

    private DoubleClickAction(Selection3 selection, Preferences preferences, ParentWindow parent, Credentials credentials) {
        super(selection);
        this.preferences = preferences;
        this.parent = parent;
        this.credentials = credentials;
        // Registering comes after the fields are set, so the action is complete when the selection
        // first sees it.
        selection.register(this);
    }

    static DoubleClickAction create(Selection3 selection, RepositoryAccess projectContext, ResultHandler2 handler,
                                    Preferences preferences, RepoManager repoManager, ParentWindow parent,
                                    Credentials credentials, ChangeSetProvider changeSetProvider,
                                    ConfigurationSource config) {
        return new DoubleClickAction(selection, preferences, parent, credentials);
    }

    /**
     * One change of a file that is on disk or known to the working copy.
     */
    @Override
    protected boolean isAllowed(Selection3 selection) {
        Object item = selection.getSelectedItem();
        // The size must be exactly one, so a multi-selection is refused even when its selected
        // item is a file change; a directory change is refused too.
        return selection.getSelectedItems().size() == 1 && item instanceof ChangeItem
            && !((ChangeItem) item).getChange().getEntry().isDirectory();
    }

    @Override
    protected void perform(Selection3 selection) {
        ChangeItem item = (ChangeItem) selection.getSelectedItem();
        // The cast relies on isAllowed having accepted a ChangeItem; the single path goes in as a
        // one-element list.
        CompareLauncher.launch(Collections.singletonList(item.getChange().getEntry().getPath()), preferences, true, null,
                               null, null, null, parent, credentials, false, null);
    }
}
