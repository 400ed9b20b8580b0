/*
 * Connects the tunnels table to a SettingsStore. initialize loads the store's tunnels and the
 * connection profiles; after createComponent, every change to the table writes the whole list
 * back. createComponent must run before initialize, because the table model that setTunnels fills
 * is built there.
 */
package talvatra;

import java.awt.Container;
import java.util.Collection;

import javax.swing.JComponent;

/**
 * Configurable providing tunnels usable by SSH connections.
 */
public final class TunnelsConfigurable implements Listener {

    private final TunnelsTablePanel controller;
    private SettingsStore listener;

    public TunnelsConfigurable(final ParentWindow context) {
        controller = new TunnelsTablePanel(context);
    }

    /**
     * Before initialize there is no store, so changes are not written anywhere.
     */
    public void applyChanges() {
        if (listener == null) return;

        listener.setTunnels(controller.getTunnels());
    }

    /**
     * Each change of the tunnel list is written to the store at once.
     */
    public void onEvent(Object event) {
        applyChanges();
    }

    public JComponent createComponent(final Container container) {
        final JComponent panel = controller.createComponent(container);
        controller.getTableItems().addListener(this);
        return panel;
    }

    public void initialize(
            final SettingsStore listener,
            final Collection connectionProfiles) {
        this.listener = listener;
        controller.setTunnels(listener.getTunnels(), connectionProfiles);
    }

    public void dispose() {
        controller.dispose();
    }
}
