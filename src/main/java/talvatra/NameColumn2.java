/*
 * Provides a table column whose cell text is the profile's name. getText casts each row value to
 * ConnectionProfile, so other row types throw ClassCastException.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class NameColumn2 extends BaseTextColumn {
	public NameColumn2() {
		super(RepositoryProfileTexts.getProfileNameTitle());
	}

	public String nameOf(@NotNull ConnectionProfile profile) {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		return profile.getName();
	}

	@Override
	public String getText(Object value) {
		return nameOf((ConnectionProfile) value);
	}
}
