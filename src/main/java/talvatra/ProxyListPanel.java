/*
 * Panel that lists proxy configurations in a table with name and host:port columns. Callers add,
 * edit or delete entries through ProxyEditor dialogs and the guarded delete action.
 * createComponent must run first, because it creates the model and table that every other method
 * uses. load then fills the rows and stores the profiles and callback read by the delete guard and
 * the editors.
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

import org.jetbrains.annotations.NotNull;

final class ProxyListPanel implements ItemOwner, ItemEditor {
    final ParentWindow context;
    private ConnectionList model;
    private TableController table;
    /**
     * Set by load; ProxyDeleteGuard reads it directly to find profiles that use a proxy.
     */
    Collection profiles;
    private ProxyCallback callback;

    public ProxyListPanel(@NotNull ParentWindow context) {
        this.context = context;
    }

    public ItemList getProxyModel() {
        return model.getItems();
    }

    public ItemList getItems() {
        return getProxyModel();
    }

    /**
     * Both add and edit open a new ProxyEditor bound to the current callback and the live item
     * list.
     */
    public ProxyServer addItem(TableController valueContext) {
        return new ProxyEditor("Add proxy configuration", Labels.getAddProxyTitle(), callback, context).run(getProxyModel());
    }

    public boolean editProxy(ProxyServer proxy, TableController valueContext) {
        return new ProxyEditor("Edit proxy configuration", Labels.getEditProxyTitle(), callback, context).run(proxy, getProxyModel());
    }

    /**
     * Returns a read-only view of the live list, so it reflects later changes made by the table.
     */
    public Collection getProxies() {
        return Collections.unmodifiableList(model.getItems());
    }

    /**
     * Replaces the table contents rather than appending. Because the source is a Set, the rows
     * hold no duplicates.
     */
    public void load(Set set, Collection profiles, ProxyCallback callback) {
        model.getItems().clear();
        model.getItems().addAll(set);
        this.profiles = profiles;
        this.callback = callback;
    }

    public JComponent createComponent(Container container) {
        JComponent component = ComponentFactory.createPanel(container);

        List list = new ArrayList();
        list.add(new ProxyHostRenderer());
        list.add(new ProxyEndpointRenderer());
        // Column order follows the list: the name column first, then the endpoint column.
        model = ConnectionList.create(list);
        table = new TableController(model.getModel(), this);
        // Replaces the table's default delete with the guard, which needs this panel for profiles
        // and the parent window.
        table.setDeleteAction(new ProxyDeleteGuard(this, table.getSelection(), table));
        // The table starts with an empty item list until load fills it.
        model.setItems(new ItemList());
        ScrollPaneWrapper pane = new ScrollPaneWrapper(table.getTable(), component);
        ComponentSizing.setPreferredSize(pane, new Dimension(400, 120));

        JComponent tableComponent = table.createComponent(Collections.emptyList(), component);

        ComponentBatch batch = ComponentBatch.create();
        table.addComponents(batch);
        batch.apply();

        TableController.layoutWithButtons(pane, tableComponent);
        return component;
    }

    public void refreshTable() {
        table.getSelection().reload();
    }

    public boolean editItem(Object o, TableController valueContext) {
        return editProxy((ProxyServer) o, valueContext);
    }
}
