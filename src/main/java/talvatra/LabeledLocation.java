/*
 * Pairs a credentials callback with a short label such as "SSH" or "SVN", which SecurityInfoColumn
 * prefixes when it lists several entries.
 */
package talvatra;

final class LabeledLocation {
	private final CredentialsCallback location;
	private final String label;

	public LabeledLocation(CredentialsCallback location, String label) {
		this.location = location;
		this.label = label;
	}

	public CredentialsCallback getLocation() {
		return location;
	}

	public String getLabel() {
		return label;
	}
}
