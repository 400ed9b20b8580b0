/*
 * A table column showing each profile's repository URL as a string. The cell text is null when the
 * profile has no URL. Row values are cast to ConnectionProfile.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class UrlColumn extends BaseTextColumn {
	public UrlColumn() {
		super(RepositoryProfileTexts.getSvnLocationLabel());
	}

	public String urlOf(@NotNull ConnectionProfile profile) {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		RepositoryUrl url = profile.getUrl();
		return url != null ? url.asString() : null;
	}

	@Override
	public String getText(Object value) {
		return urlOf((ConnectionProfile) value);
	}
}
