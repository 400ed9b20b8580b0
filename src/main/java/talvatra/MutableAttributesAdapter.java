/*
 * Read-write view through the SvnFileExtendedAttributesBuilder interface: getAttribute and
 * setAttribute pass keys and values straight to the wrapped ValueSink's get and put.
 */
package talvatra;

import com.miratra.openapi.talvatra.file.gui.SvnFileExtendedAttributesBuilder;

import org.jetbrains.annotations.NotNull;

public final class MutableAttributesAdapter implements
		SvnFileExtendedAttributesBuilder {
	private final ValueSink attributes;

	public MutableAttributesAdapter(final @NotNull ValueSink attributes) {
		this.attributes = attributes;
	}

	public Object getAttribute(final String key) {
		return this.attributes.get(key);
	}

	public void setAttribute(final String key, final Object value) {
		this.attributes.put(key, value);
	}
}
