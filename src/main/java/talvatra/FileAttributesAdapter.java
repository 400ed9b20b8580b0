package talvatra;

import com.miratra.openapi.talvatra.file.gui.SvnFileExtendedAttributes;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes a file's values through the SvnFileExtendedAttributes interface; lookups pass straight
 * through.
 */
public final class FileAttributesAdapter implements
		SvnFileExtendedAttributes {
	private final ValueSink attributes;

	public FileAttributesAdapter(final @NotNull ValueSink attributes) {
		this.attributes = attributes;
	}

	public Object getAttribute(final String key) {
		return this.attributes.get(key);
	}
}
