/*
 * Supplies the fixed English texts of the repository profile screens as static getters. Most of
 * them return literals. Some decorate text through Labels (ellipsis, progress form, OK or Finish
 * button text) or FormLabel.withColon. A few private helpers keep shared wording in one place, so
 * that aliases such as the location label and the default location name stay identical.
 */
package talvatra;

/**
 * These are the texts used by the repository profile panels.
 */
public final class RepositoryProfileTexts {

    public static String getManageProfilesTitle() {
        return Labels.withEllipsis("Manage Profiles");
    }

    public static String getManageProfilesDescription() {
        return "Add, remove or edit Repository Profiles.";
    }

    public static String getRepositoryProfilesTitle() {
        return "Repository Profiles";
    }

    public static String getAddLabel() {
        return Labels.withEllipsis("Add");
    }

    public static String getCopyLabel() {
        return Labels.withEllipsis("Copy");
    }

    public static String getEditLabel() {
        return Labels.withEllipsis("Edit");
    }

    public static String getDeleteLabel() {
        return "Delete";
    }

    public static String getShowPasswordsLabel() {
        return "Show Passwords";
    }

    public static String getSortByLabel() {
        return "Sort By";
    }

    public static String getLocationLabel() {
        return "Location";
    }

    public static String getNameLabel() {
        return "Name";
    }

    /**
     * Title and label share the private getProfileNameLabel, so both always show the same text.
     */
    public static String getProfileNameTitle() {
        return getProfileNameLabel();
    }

    /**
     * This gives the same text as getDefaultLocationName through getSvnLocationName.
     * getUseLocationAsProfileNameLabel spells 'SVN-Location' on its own, so changing the helper
     * does not reach that label.
     */
    public static String getSvnLocationLabel() {
        return getSvnLocationName();
    }

    public static String getPasswordLabel() {
        return "Password/Passphrase";
    }

    public static String getAddProfileTitle() {
        return "Add Repository Profile";
    }

    public static String getServerNameLabel() {
        return "Server Name";
    }

    public static String getRepositoryPathLabel() {
        return "Repository Path";
    }

    public static String getRepositoryPathNote() {
        return "Note: this usually is not the absolute path of the repository!";
    }

    public static String getEnterSvnUrlLabel() {
        return Labels.withEllipsis("Enter SVN URL");
    }

    public static String getServerNameHint() {
        return "Please enter the SVN server's name or IP-address.";
    }

    public static String getEnterSvnUrlTitle() {
        return "Enter SVN URL";
    }

    public static String getEnterSvnRepositoryUrlTitle() {
        return "Enter SVN repository URL";
    }

    public static String getFullRepositoryUrlHint() {
        return "Please enter the full repository URL.";
    }

    public static String getRepositoryUrlLabel() {
        return "Repository URL";
    }

    public static String getEditProfileTitle() {
        return "Edit Repository Profile";
    }

    public static String getDefaultLocationName() {
        return getSvnLocationName();
    }

    /**
     * The sentence is built with the OK button text. getVerifyConnectionButton builds the same
     * sentence with the Finish button text, so changing the wording in formatVerifyConnectionHint
     * changes both.
     */
    public static String getVerifyConnectionHint() {
        return formatVerifyConnectionHint(Labels.getOkButtonText());
    }

    public static String getSelectedNameInUseMessage() {
        return "The selected name is already used for another Repository Profile.";
    }

    public static String getDuplicateUrlMessage() {
        return "There already exists another profile with the same URL.";
    }

    public static String getVerifyingConnectionMessage() {
        return Labels.toProgressText("Verifying connection");
    }

    public static String getNoRepositoryDefined() {
        return "<No Repository Defined>";
    }

    /**
     * FormLabel.withColon adds the colon, so the literal has none. Its sibling
     * getUseLocationAsProfileNameLabel stays a plain literal without a colon.
     */
    public static String getUseFollowingProfileNameLabel() {
        return FormLabel.withColon("Use following profile name");
    }

    public static String getUseLocationAsProfileNameLabel() {
        return "Use SVN-Location as profile name";
    }

    /**
     * Label and caption are separate literals with equal text, so each can change without the
     * other.
     */
    public static String getRepositoryLabel() {
        return "Repository";
    }

    public static String getRepositoryCaption() {
        return "Repository";
    }

    /**
     * The button and the hint both embed getManageLabel, so the hint always names the button: the
     * button reads "Manage" with an ellipsis, and the hint says click 'Manage' without one.
     */
    public static String getManageButtonLabel() {
        return Labels.withEllipsis(getManageLabel());
    }

    public static String getManageHint() {
        return "To create, edit or delete Repository Profiles, click '" + getManageLabel() + "'.";
    }

    public static String getUserNameLabel() {
        return "User Name";
    }

    public static String getLastUsedAtLabel() {
        return "Last Used At";
    }

    public static String getManageLabel() {
        return "Manage";
    }

    public static String getUseProxyLabel() {
        return "Use Proxy";
    }

    /**
     * This is the private source of the profile name text, read only by getProfileNameTitle.
     */
    private static String getProfileNameLabel() {
        return "Profile Name";
    }

    public static String getCredentialsPrompt() {
        return "Please enter the user name and password for accessing the repository.";
    }

    public static String getInvalidRepositoryPathMessage() {
        return "The Repository Path is not valid. Note: The Repository Path must not contain the protocol nor the server name or port, but only the path part of the URL.";
    }

    public static String getInvalidServerNameMessage() {
        return "The Server Name is not valid. Note: The Server Name must not contain the protocol nor the path or port, but only the name or IP adress of the host.";
    }

    public static String getInvalidInformationMessage() {
        return "The entered information (Protocol, Server Name, Port and Path) are not valid.";
    }

    /**
     * Same text as getLocationLabel, but defined separately; the same holds for getNameTitle and
     * getNameLabel.
     */
    public static String getLocationTitle() {
        return "Location";
    }

    public static String getLocationDescription() {
        return "Select the protocol used for accessing the repository, provide the SVN server name and the path to the repository.";
    }

    public static String getProtocolLabel() {
        return "Protocol";
    }

    public static String getNameTitle() {
        return "Name";
    }

    public static String getProfileNameDescription() {
        return "For better readability you can give the repository profile a free form name. " +
                "It will be used instead of the URL if you have to select a repository profile.";
    }

    public static String getDetailsLabel() {
        return "Details";
    }

    public static String getAuthenticationDescription() {
        return "Provide the authentication details.";
    }

    public static String getSvnLoginTitle() {
        return "SVN Login";
    }

    /**
     * This is the Finish variant of the verify sentence, used where the dialog ends with Finish
     * rather than OK.
     */
    public static String getVerifyConnectionButton() {
        return formatVerifyConnectionHint(Labels.getFinishButtonText());
    }

    public static String getSshLoginTitle() {
        return "As SSH Login";
    }

    /**
     * Field labels in this group go through FormLabel.withColon, while checkbox texts such as
     * getSavePasswordLabel and getStartSvnserveLabel stay plain literals.
     */
    public static String getCustomLabel() {
        return FormLabel.withColon("Custom");
    }

    public static String getSvnUserNameLabel() {
        return FormLabel.withColon("SVN User Name");
    }

    public static String getPrependSshLoginLabel() {
        return "Prepend SSH login name to host (user@host)";
    }

    public static String getSavePasswordLabel() {
        return "Save password";
    }

    public static String getSavePassphraseLabel() {
        return "Save passphrase";
    }

    public static String getTunnelLabel() {
        return "Tunnel";
    }

    public static String getBasicLabel() {
        return "Basic";
    }

    public static String getAdvancedLabel() {
        return "Advanced";
    }

    public static String getClientCertificateLabel() {
        return FormLabel.withColon("Client certificate");
    }

    public static String getPassphraseLabel() {
        return FormLabel.withColon("Passphrase");
    }

    public static String getCertificateMissingMessage() {
        return "The client certificate file does not exist.";
    }

    public static String getStartSvnserveLabel() {
        return "Start svnserve before connecting";
    }

    public static String getServedRepositoryLabel() {
        return FormLabel.withColon("Served directory");
    }

    public static String getServedRepositoryMissingMessage() {
        return "Please choose the directory svnserve serves.";
    }

    public static String getSvnserveLabel() {
        return FormLabel.withColon("svnserve");
    }

    public static String getSvnserveOnPathText() {
        return "svnserve from the PATH";
    }

    public static String getInvalidUrlMessage() {
        return "Please enter a valid server name.";
    }

    public static String getNameLabelHint() {
        return "The entered information does not form a valid URL for this protocol.";
    }

    /**
     * This is the single source of 'SVN-Location' for getSvnLocationLabel and
     * getDefaultLocationName.
     */
    private static String getSvnLocationName() {
        return "SVN-Location";
    }

    /**
     * The button text is quoted inside the sentence; for example, actionText Finish gives "Verify
     * connection when pressing 'Finish'".
     */
    private static String formatVerifyConnectionHint(final String actionText) {
        return "Verify connection when pressing '" + actionText + "'";
    }
}
