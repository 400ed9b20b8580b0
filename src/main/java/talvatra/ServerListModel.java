/*
 * A list model that shows proxy servers by their display name. toDisplayString casts each item to
 * ProxyServer, and a null display name throws IllegalStateException.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

class ServerListModel extends ListModel {
	final ServerListPanel owner;

	ServerListModel(ServerListPanel panel, String label, Container container) {
		owner = panel;
		super(label, container);
	}

	protected String formatServer(@NotNull ProxyServer server) {
		if (server == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		String name = server.getDisplayName();
		if (name == null) {
			throw new IllegalStateException("@NotNull method must not return null");
		}
		return name;
	}

	@Override
	protected String toDisplayString(Object item) {
		return formatServer((ProxyServer) item);
	}
}
