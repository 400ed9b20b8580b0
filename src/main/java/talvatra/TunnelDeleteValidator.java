/*
 * Deletes the selected tunnels from the tunnels table only when no SSH repository profile still
 * uses one of them. perform walks the owner's profile collection, which setTunnels must have
 * filled. It follows each SshLocation whose auth method is TunnelSettings to its tunnel and checks
 * that tunnel against the selection.
 */
package talvatra;

import java.util.Iterator;
import java.util.Set;

class TunnelDeleteValidator extends TableAction {

    final TunnelsTablePanel owner;

    TunnelDeleteValidator(
            final TunnelsTablePanel owner,
            final Selection3 selection,
            final TableController ctx) {
        super(selection, ctx);
        this.owner = owner;
    }

    protected void perform(final Selection3 selection) {
        if (selection == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        final Set tunnels = selection.getSelectedItems();

        // The first profile that uses any selected tunnel shows an error and returns, so the whole
        // deletion is refused, not only the tunnel in use.
        for (final Iterator i = owner.profiles.iterator(); i.hasNext();) {
            final ConnectionProfile profile = (ConnectionProfile) i.next();

            if (!(profile instanceof SshLocation)) continue;

            final ServerStateListener listener =
                    ((SshLocation) profile).getConnectionSettings().getAuthMethod();
            if (!(listener instanceof TunnelSettings)) continue;

            final TunnelSpec spec = ((TunnelSettings) listener).getTunnel();

            if (tunnels.contains(spec)) {
                Dialogs.showError(
                        "Delete Tunnel",
                        "Could not delete tunnel " + spec.getName() + ".",
                        "This proxy is used by the repository profile " + profile.getName() + ".",
                        false,
                        owner.context);
                return;
            }
        }

        // No selected tunnel is referenced, so the tunnels are removed from the list.
        owner.getTableItems().removeAll(tunnels);
    }

    /**
     * This is the untyped entry point from TableAction; the selection must be a Selection3.
     */
    @Override
    protected void perform(final Object selection) {
        perform((Selection3) selection);
    }
}
