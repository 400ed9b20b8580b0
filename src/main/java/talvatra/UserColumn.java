/*
 * A table column showing the user of each profile: the SVN user name for an SvnProfile, checked
 * first, or the login name for an SshLocation. Any other profile type throws ConsistencyException,
 * and a missing name is shown as "<Anonymous>".
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class UserColumn extends BaseTextColumn {
	public UserColumn() {
		super(RepositoryProfileTexts.getUserNameLabel());
	}

	public String userOf(@NotNull ConnectionProfile profile) {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		String userName;
		if (profile instanceof SvnProfile) {
			userName = ((SvnProfile) profile).getUserName();
		} else {
			if (!(profile instanceof SshLocation)) {
				throw new ConsistencyException();
			}
			userName = ((SshLocation) profile).getLoginName();
		}
		return userName != null ? userName : "<Anonymous>";
	}

	@Override
	public String getText(Object value) {
		return userOf((ConnectionProfile) value);
	}
}
