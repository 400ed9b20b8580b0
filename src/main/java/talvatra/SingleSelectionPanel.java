/*
 * Selection panel for exactly one change list: no list is shown, and the single entry is loaded
 * into a commit items editor. setItems must come first and fixes that entry. select then accepts
 * only the same entry, and clearSelection saves the editor's data back into it.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

final class SingleSelectionPanel implements SelectionPanel {
    private final CommitItemsPanelController delegate;
    private ChangeListData selected;

    public SingleSelectionPanel(ItemSelectionDialog parent, ResultHandler2 resultHandler, CommitContextProvider committer, ChangeSetProvider factories, RepositoryAccess modelBinder, Preferences preferences, RepositoryCache viewer, Credentials credentialCallback, ParentWindow resolver2) {
        this.delegate = new CommitItemsPanelController(parent, resultHandler, committer, factories, modelBinder, preferences, viewer, credentialCallback, resolver2);
    }

    @Override
    public JComponent createComponent(Container container) {
        return this.delegate.createComponent(container);
    }

    @Override
    public void clearSelection() {
        if (this.selected == null) {
            return;
        }
        this.delegate.collectData(this.selected);
    }

    @Override
    public void setItems(List items) {
        // Assert.check demands exactly one item; items.get(0) becomes the only entry select
        // accepts.
        Assert.check(items.size() == 1);
        this.selected = (ChangeListData) items.get(0);
        select(this.selected);
    }

    @Override
    public void select(ChangeListData item) {
        // Any other item fails Assert.check, since this panel has no list to switch between
        // entries.
        Assert.check(item == this.selected);
        this.delegate.applyData(item);
    }

    public CommitItemsPanelController getDelegate() {
        return this.delegate;
    }

    @Override
    public JComponent getComponent() {
        return this.delegate.getHeaderComponent();
    }

    @Override
    public void refresh() {
        this.delegate.getMessageHistory().refreshHistory();
    }
}
