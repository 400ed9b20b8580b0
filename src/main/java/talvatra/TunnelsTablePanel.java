/*
 * Holds the tunnel table and opens the add and edit dialogs for it. createComponent builds the
 * column model, the table controller and the delete action. Until then tableModel and table are
 * null, so getTableItems, getTunnels and setTunnels must come after it. profiles is kept for
 * TunnelDeleteValidator, which refuses to delete tunnels that a profile still uses.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

/**
 * The controller to manage the available tunnels.
 */
final class TunnelsTablePanel implements ItemEditor {

    final ParentWindow context;
    private ConnectionList tableModel;
    private TableController table;
    /**
     * Connection profiles given to setTunnels; the delete action reads them, and they are null
     * before setTunnels runs.
     */
    Collection profiles;

    public TunnelsTablePanel(final ParentWindow context) {
        if (context == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        this.context = context;
    }

    public ItemList getTableItems() {
        return tableModel.getItems();
    }

    public TunnelSpec addItem(final TableController ctx) {
        return (TunnelSpec) new TunnelEditPanel(
                "Add tunnel",
                Labels.getAddButtonText(),
                context).showAddDialog(getTableItems());
    }

    public boolean editTunnel(final TunnelSpec value, final TableController ctx) {
        return new TunnelEditPanel(
                "Edit tunnel", Labels.getEditButtonText(), context).showEditDialog(value, getTableItems());
    }

    /**
     * Collections.unmodifiableList returns a read-only view over the live item list, so later
     * table edits show through.
     */
    public Collection getTunnels() {
        return Collections.unmodifiableList(tableModel.getItems());
    }

    /**
     * Replaces the contents of the item list rather than the list itself, so a listener registered
     * on it, such as the one TunnelsConfigurable adds, stays attached.
     */
    public void setTunnels(final Set tunnels, final Collection profiles) {
        tableModel.getItems().clear();
        tableModel.getItems().addAll(tunnels);
        this.profiles = profiles;
    }

    public JComponent createComponent(final Container container) {
        final JComponent result = ComponentFactory.createPanel(container);

        final List columns = new ArrayList();
        columns.add(new TunnelNameColumn());
        columns.add(new TunnelCommandColumn());
        tableModel = ConnectionList.create(columns);

        table = new TableController(tableModel.getModel(), this);
        table.setDeleteAction(new TunnelDeleteValidator(this, table.getSelection(), table));
        // The delete action is installed before the items are set. The items start as a new empty
        // list that setTunnels fills later.
        tableModel.setItems(new ItemList());
        final ScrollPaneWrapper scroller = new ScrollPaneWrapper(table.getTable(), result);
        // The scroller's preferred size is 400 by 120.
        ComponentSizing.setPreferredSize(scroller, new Dimension(400, 120));

        final JComponent buttons = table.createComponent(Collections.emptyList(), result);

        final ComponentBatch batch = ComponentBatch.create();
        table.addComponents(batch);
        batch.apply();

        TableController.layoutWithButtons(scroller, buttons);

        return result;
    }

    /**
     * Only the table selection is released; the model is left as it is.
     */
    public void dispose() {
        table.getSelection().dispose();
    }

    public boolean editItem(final Object objectToEdit, final TableController ctx) {
        return editTunnel((TunnelSpec) objectToEdit, ctx);
    }
}
