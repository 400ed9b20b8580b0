/*
 * Offers an optional proxy server choice: a check box turns proxy use on and a list holds the
 * servers. reload fills the list from the repository context. updateControls runs after each
 * change: it hides the check box when there are no servers, and enables the list only when servers
 * exist and the box is checked. createComponent must run first, because it creates both controls.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

final class ServerListPanel implements ChangeListener3 {
	private final RepositoryContext repository;
	private CheckBoxField enabledBox;
	private ListModel serverList;

	public ServerListPanel(@NotNull RepositoryContext repository) {
		if (repository == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		this.repository = repository;
	}

	public void valueChanged(@NotNull ChangeSource source) {
		if (source == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		updateControls();
	}

	public void setSelectedServer(ProxyServer server) {
		if (server != null) {
			enabledBox.setSelected(true);
			serverList.setSelectedItem(server);
		} else {
			enabledBox.setSelected(false);
		}
		updateControls();
	}

	/**
	 * Returns null when proxy use is off, whatever the list has selected.
	 */
	public ProxyServer getSelectedServer() {
		if (!enabledBox.isSelected()) {
			return null;
		}
		return (ProxyServer) serverList.getSelectedItem();
	}

	/**
	 * The next updateControls call, from a box change or a reload, recomputes both states and can
	 * override what is set here.
	 */
	public void setEnabled(boolean enabled) {
		enabledBox.setEnabled(enabled);
		serverList.setEnabled(enabled);
	}

	public JComponent createComponent(Container container) {
		JComponent component = ComponentFactory.createPanel(container);
		enabledBox = new CheckBoxField(RepositoryProfileTexts.getUseProxyLabel(), component);
		serverList = new ServerListModel(this, null, component);
		enabledBox.addChangeListener(this);
		GridLayoutBuilder layout = new GridLayoutBuilder(component);
		layout.addColumn();
		layout.addGapColumn();
		layout.addFillColumn();
		layout.addRow();
		layout.add(enabledBox.getComponent(), 0, 0);
		layout.add(serverList.getComponent(), 0, 2);
		return component;
	}

	public void collectComponents(ComponentBatch batch) {
		enabledBox.addComponents(batch);
	}

	public void reload() {
		List list = new ArrayList();
		// Copied into a new list so that sorting does not reorder the collection getServers
		// returns.
		list.addAll(repository.getServers());
		Collections.sort(list, Displayable.COMPARATOR);
		serverList.setItems(list);
		updateControls();
	}

	private void updateControls() {
		boolean hasServers = serverList.getItemCount() > 0;
		enabledBox.setVisible(hasServers);
		enabledBox.setEnabled(hasServers);
		serverList.getComponent().setEnabled(hasServers);
		serverList.setEnabled(hasServers && enabledBox.isSelected());
	}
}
