package talvatra;

import java.awt.Container;
import java.util.Collection;
import java.util.LinkedHashSet;

import javax.swing.JComponent;

/**
 * The proxies tab of the repository profiles dialog: the proxy servers' table, whose changes go
 * into the configuration's proxy store at once.
 */
final class ProxiesConfigurable implements Listener {
    private final ProxyListPanel panel;
    private RepositoryContext store;

    ProxiesConfigurable(ParentWindow parent) {
        panel = new ProxyListPanel(parent);
    }

    /**
     * The list model exists once the table is built, so the store follows it from then on.
     */
    JComponent createComponent(Container container) {
        JComponent component = panel.createComponent(container);
        panel.getProxyModel().addListener(this);
        return component;
    }

    /**
     * Shows the store's proxies; the profiles are kept for the check before a proxy is deleted.
     */
    void initialize(RepositoryContext proxies, Collection profiles, ProxyCallback factory) {
        this.store = null;
        panel.load(new LinkedHashSet(proxies.getServers()), profiles, factory);
        this.store = proxies;
    }

    /**
     * Shows the profiles again, e.g. after one was added.
     */
    void refresh() {
        panel.refreshTable();
    }

    public void onEvent(Object event) {
        if (store != null) {
            store.setProxies(panel.getProxies());
        }
    }
}
