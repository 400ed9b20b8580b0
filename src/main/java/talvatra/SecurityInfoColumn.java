/*
 * Builds the password column for the profile table. getSecurityItems collects labeled credential
 * callbacks according to the profile type, and formatValue turns them into one cell string.
 * Normally each callback is described. When showingSecurityOnly is set, only cached callbacks are
 * kept and the password each one returns is shown.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class SecurityInfoColumn extends BaseTextColumn {
	private final int columnIndex;
	private boolean showingSecurityOnly;

	private static List getSecurityItems(ConnectionProfile profile) {
		if (profile instanceof SshLocation) {
			SshAuthenticationInfo settings = ((SshLocation) profile).getConnectionSettings();
			// An SSH profile without a login name, or one using TunnelSettings, contributes
			// nothing. An unknown auth method throws ConsistencyException.
			if (settings.getLoginName() == null) {
				return Collections.emptyList();
			}
			ServerStateListener authMethod = settings.getAuthMethod();
			if (authMethod instanceof TunnelSettings) {
				return Collections.emptyList();
			}
			if (authMethod instanceof SshPasswordAuthentication) {
				CredentialsCallback credentials = ((SshPasswordAuthentication) authMethod).getCallback();
				return Collections.singletonList(new LabeledLocation(credentials, "SSH"));
			}
			if (authMethod instanceof SshKeyAuthentication) {
				CredentialsCallback credentials = ((SshKeyAuthentication) authMethod).getPassphraseCallback();
				return Collections.singletonList(new LabeledLocation(credentials, "SSH"));
			}
			throw new ConsistencyException();
		}
		// Non-SSH profiles can contribute an SSL entry, when a certificate file and its
		// credentials are both set, and an SVN entry when a user name is present.
		List list = new ArrayList();
		if (profile instanceof HttpsRepositoryProfile) {
			ClientCertificateData certificate = ((HttpsRepositoryProfile) profile).getConnector();
			CredentialsCallback credentials = certificate.getCertificateCredentials();
			if (certificate.getCertificateFile() != null && credentials != null) {
				list.add(new LabeledLocation(credentials, "SSL"));
			}
		}
		if (profile instanceof SvnProfile) {
			SvnProfile svnProfile = (SvnProfile) profile;
			if (svnProfile.getUserName() != null) {
				list.add(new LabeledLocation(svnProfile.getCredentials(), "SVN"));
			}
		}
		return list;
	}

	public SecurityInfoColumn(int columnIndex) {
		super(RepositoryProfileTexts.getPasswordLabel());
		this.columnIndex = columnIndex;
	}

	public String formatValue(@NotNull ConnectionProfile profile) {
		if (profile == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		}
		// Copied because emptyList and singletonList cannot be modified, and the filter below
		// removes items through the iterator.
		List list = new ArrayList(getSecurityItems(profile));
		// The empty check runs before filtering. A list emptied by the filter therefore falls
		// through and yields an empty string rather than null.
		if (list.isEmpty()) {
			return null;
		}
		if (showingSecurityOnly) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				if (!((LabeledLocation) iterator.next()).getLocation().isCached()) {
					iterator.remove();
				}
			}
		}
		// A single entry is shown without its label. Two entries give, for example, "SSL: <text>,
		// SVN: <text>".
		if (list.size() == 1) {
			return formatCredentials(((LabeledLocation) list.get(0)).getLocation());
		}
		StringBuilder builder = new StringBuilder();
		boolean first = true;
		for (LabeledLocation item : (List<LabeledLocation>) list) {
			if (!first) {
				builder.append(", ");
			}
			builder.append(item.getLabel());
			builder.append(": ");
			builder.append(formatCredentials(item.getLocation()));
			first = false;
		}
		return builder.toString();
	}

	public boolean isShowingSecurityOnly() {
		return showingSecurityOnly;
	}

	public void setShowingSecurityOnly(boolean showingSecurityOnly) {
		this.showingSecurityOnly = showingSecurityOnly;
	}

	public int getColumnIndex() {
		return columnIndex;
	}

	/**
	 * In filtered mode the password itself is returned, and a CredentialsException is turned into
	 * a ConsistencyException. Otherwise FieldUtils describes the callback.
	 */
	private String formatCredentials(CredentialsCallback credentials) {
		if (showingSecurityOnly) {
			try {
				if (false) {
					throw (CredentialsException) null;
				}
				return credentials.getPassword(null);
			} catch (CredentialsException e) {
				throw new ConsistencyException();
			}
		}
		return FieldUtils.describe(credentials);
	}

	@Override
	public String getText(Object value) {
		return formatValue((ConnectionProfile) value);
	}
}
