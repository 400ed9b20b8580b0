/*
 * Forwards a refresh call to the panel's refreshTree, which refreshes the change navigator's
 * layout.
 */
package talvatra;

class ChangesRefreshListener implements Refreshable {
    final FileChangesPanel owner;

    ChangesRefreshListener(FileChangesPanel panel) {
        owner = panel;
    }

    public void refresh() {
        owner.refreshTree();
    }
}
