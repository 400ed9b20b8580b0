/*
 * Pairs a list of change lists with one commit items editor, reused for whichever entry is
 * selected. Selecting an entry first saves the editor's data into the previous entry through
 * collectData, then loads the new one with applyData, so each entry keeps its own edits.
 * createComponent must run before setItems, because it creates the list.
 */
package talvatra;

import java.awt.Container;
import java.util.List;

import javax.swing.JComponent;

final class ConflictResolutionPanel implements SelectionPanel {
    private final CommitItemsPanelController delegate;
    ListModel list;
    private ChangeListData selected;

    public ConflictResolutionPanel(ItemSelectionDialog parent, ResultHandler2 resultHandler, CommitContextProvider model, ChangeSetProvider factories, RepositoryAccess modelBinder, Preferences preferences, RepositoryCache viewer, Credentials credentialCallback, ParentWindow resolver2) {
        this.delegate = new CommitItemsPanelController(parent, resultHandler, model, factories, modelBinder, preferences, viewer, credentialCallback, resolver2);
    }

    @Override
    public JComponent createComponent(Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        this.list = new ConflictItemLabelRenderer(this, Messages.getConflictListLabel(), panel);
        this.list.addChangeListener(new ConflictSelectionAdapter(this));
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addFillColumn();
        builder.addRow();
        builder.addGapRow();
        // The list sits in the first row and the editor in the fill row below the gap, so the
        // editor takes the spare height.
        builder.addFillRow();
        builder.add(this.list.getComponent(), 0, 0);
        builder.add(this.delegate.createComponent(panel), 2, 0);
        return panel;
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
        this.list.setItems(items);
        this.selected = null;
        // The list must hold at least one item. Clearing the selection first lets the first item
        // load without saving the editor into an entry from the previous list.
        select((ChangeListData) items.get(0));
    }

    @Override
    public void select(ChangeListData item) {
        // Reselecting the shown item does nothing, so its edits are neither saved nor reloaded.
        if (this.selected == item) {
            return;
        }
        if (this.selected != null) {
            clearSelection();
            this.selected = (ChangeListData) this.list.getSelectedItem();
        }
        this.list.setSelectedItem(item);
        this.delegate.applyData(item);
        this.selected = item;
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
