/*
 * A fixed set of four protocol kinds with display labels. The private constructor makes these
 * constants the only instances, so they can be compared by identity.
 */
package talvatra;

public final class ProtocolType implements Displayable {
	public static final ProtocolType HTTP = new ProtocolType("HTTP");
	public static final ProtocolType HTTPS = new ProtocolType("HTTPS");
	public static final ProtocolType SVN = new ProtocolType("SVN");
	public static final ProtocolType SVN_SSH = new ProtocolType("SVN+SSH");
	private final String label;

	private ProtocolType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
