/*
 * Displays a repository URL, but shows a profile's name instead when a profile with exactly that
 * URL is found.
 */
package talvatra;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

public final class RepositoryLocationField extends CheckBox {
	private final ApplicationContext2 applicationContext;
	private RepositoryUrl location;
	private ConnectionProfile matchedEntry;

	public RepositoryLocationField(String label, ApplicationContext2 applicationContext, @NotNull Container container) {
		if (container == null) {
			throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
		}
		super(label, container);
		this.applicationContext = applicationContext;
	}

	public RepositoryUrl getLocation() {
		return location;
	}

	public void setLocation(RepositoryUrl location) {
		this.location = location;
		if (location == null) {
			// A null location clears the text and returns before refresh, leaving matchedEntry as
			// it was.
			setText("");
			return;
		}
		matchedEntry = applicationContext.findProfile(location);
		// A found profile's name is used only when its URL equals location. In every other case
		// the URL's display string is shown.
		if (matchedEntry != null && location.equals(matchedEntry.getUrl())) {
			setText(matchedEntry.getName());
		} else {
			setText(location.toDisplayString());
		}
		refresh();
	}
}
