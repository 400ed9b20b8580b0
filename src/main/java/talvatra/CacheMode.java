/*
 * Fixed set of three cache modes, each holding a key returned by toString and a description used
 * as its label. The private constructor keeps these constants the only instances, so they can be
 * compared by identity.
 */
package talvatra;

public final class CacheMode implements Displayable {

	public static final CacheMode DISABLED = new CacheMode("disable-cache",
			"Disabled");

	public static final CacheMode CACHE_UPDATE = new CacheMode("cache-update",
			"Enabled with updating");

	public static final CacheMode CACHE_AS_IS = new CacheMode("cache-as-is",
			"Enabled without updating");

	private final String key;

	private final String description;

	private CacheMode(final String key, final String description) {
		this.key = key;
		this.description = description;
	}

	public String getLabel() {
		return this.description;
	}

	@Override
	public String toString() {
		return this.key;
	}
}
