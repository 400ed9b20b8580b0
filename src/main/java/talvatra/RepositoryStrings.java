/*
 * Supplies the fixed English texts for repository dialogs; the Login and Non-Default labels are
 * passed through FormLabel.withColon and the rest are returned unchanged.
 */
package talvatra;

/**
 * Texts used in repository dialogs.
 */
public final class RepositoryStrings
{
    /**
     * Also used by RevisionChooser as the label of its head radio button.
     */
    public static String getHeadRevision()
    {
        return "HEAD";
    }

    public static String getRevisionLabel()
    {
        return "Revision";
    }

    /**
     * Both labels are used by CredentialsPanel2 for the two states of its box.
     */
    public static String getAnonymousLabel()
    {
        return "Anonymous";
    }

    public static String getUserNameAndPasswordLabel()
    {
        return "User Name and Password";
    }

    public static String getUserNameLabel()
    {
        return "User Name";
    }

    public static String getPasswordLabel()
    {
        return "Password";
    }

    public static String getLoginLabel()
    {
        return FormLabel.withColon( "Login" );
    }

    public static String getServerPortLabel()
    {
        return "Server Port";
    }

    public static String getDefaultLabel()
    {
        return "Default";
    }

    public static String getNonDefaultLabel()
    {
        return FormLabel.withColon( "Non-Default" );
    }

    public static String getMissingUrlMessage()
    {
        return "Please enter the repository URL.";
    }
}
