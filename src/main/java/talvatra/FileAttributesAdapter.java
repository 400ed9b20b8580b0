package talvatra;

import com.miratra.openapi.talvatra.file.gui.SvnFileExtendedAttributes;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes FileAttributes through the SvnFileExtendedAttributes interface; lookups pass straight
 * through.
 */
public final class FileAttributesAdapter implements
		SvnFileExtendedAttributes {
	private final FileAttributes attributes;

	public FileAttributesAdapter(final @NotNull FileAttributes attributes) {
		this.attributes = attributes;
	}

	public Object getAttribute(final String key) {
		return this.attributes.getAttribute(key);
	}
}
