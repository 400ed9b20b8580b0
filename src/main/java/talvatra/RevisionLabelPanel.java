/*
 * Label showing which revision and node the browser session is on, for example "Revision 42 of"
 * followed by a URL, or just "HEAD" when no revision is set and no node is selected.
 * createComponent builds the label, registers this panel with the selection model and fills the
 * text. Each refresh rebuilds the text from the session.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

public final class RevisionLabelPanel implements Refreshable {
	private final BrowserSession context;
	private JLabel label;

	public RevisionLabelPanel(@NotNull BrowserSession context) {
		this.context = context;
	}

	public void refresh() {
		this.updateText();
	}

	public JComponent createComponent(Container container) {
		this.label = ComponentFactory.createLabel(null, container);
		// The listener is registered after the label exists, because refresh writes to it.
		this.context.getNodeSelection().getSelectionModel().addListener(this);
		this.updateText();
		return this.label;
	}

	private void updateText() {
		StringBuilder builder = new StringBuilder();
		Long revision = this.context.getRevision();
		if (revision != null) {
			builder.append("Revision ").append(revision);
		} else {
			// A null session revision is shown as HEAD.
			builder.append("HEAD");
		}

		SelectedNode node = this.context.getNodeSelection().getSelectionModel()
				.getSelectedNode();
		if (node != null) {
			// The node's path is turned into a full URL by the session before it is formatted.
			RepositoryUrl url = this.context.getUrlFactory().toUrl(
					node.getPath());
			builder.append(" of ").append(Formatter.DEFAULT.format(url));
		}

		this.label.setText(builder.toString());
	}
}
