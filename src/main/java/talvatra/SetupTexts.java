/*
 * Static source of the fixed English strings for the setup wizard: page titles, descriptions,
 * field labels, help text and messages. Only getLocalizedSetUpTitle passes its text through
 * Labels.localize; every other method returns its literal unchanged.
 */
package talvatra;

public final class SetupTexts
{

  public static String getLocalizedSetUpTitle()
  {
    return Labels.localize(getSetUpTitle());
  }

  public static String getSetUpDescription()
  {
    return "Set up a local repository.";
  }

  public static String getSetUpTitle()
  {
    // SetupWizard uses this unlocalized as the dialog title.
    return "Set Up Local Repository";
  }

  public static String getBinariesTitle()
  {
    return "SVN Binaries";
  }

  public static String getBinariesDescription()
  {
    return "Ensure that the official SVN binaries are installed. Provide the" +
        " path of the 'svnadmin' and 'svnserve' executables which are part of the" +
        " SVN installation.";
  }

  public static String getBinariesHelpHtml()
  {
    // Wrapped in html tags because BinariesPage shows it in a HyperlinkPane, whose
    // HyperlinkHandler receives clicks on the link.
    return
        "<html>" +
            "You can download the appropriate package for your operating system" +
            " from <a href=\"http://subversion.apache.org\">subversion.apache.org</a>." +
            "</html>";
  }

  public static String getSvnadminName()
  {
    // Serves as the label of the svnadmin file field and of its file selector.
    return "svnadmin";
  }

  public static String getSvnserveName()
  {
    return "svnserve";
  }

  public static String getExecutableLabel()
  {
    return "Executable";
  }

  public static String getRepositoryLabel()
  {
    // Title of NewRepositoryPage, not a field label.
    return "Repository";
  }

  public static String getRepositoryDescription()
  {
    return "Select the empty local directory where the repository shall be" +
        " created. The repository will only be initialized now, content will be" +
        " added later.";
  }

  public static String getSuccessTitle()
  {
    return "Success";
  }

  public static String getSuccessMessage()
  {
    return "The repository has been set up successfully.";
  }

  public static String getUsernameTitle()
  {
    // Title of CredentialsPage; getUsernameLabel holds the same text for its field.
    return "Username";
  }

  public static String getCredentialsDescription()
  {
    return "By default, the repository is read-only. Enter the details for" +
        " the user account which should be able to write to the repository.";
  }

  public static String getPasswordWarning()
  {
    // Shown below the fields on CredentialsPage; RepositoryCreator writes the password into
    // conf/passwd as a plain "username = password" line.
    return "Don't use an important password, because it is saved as plain text.";
  }

  public static String getUsernameLabel()
  {
    return "Username";
  }

  public static String getPasswordLabel()
  {
    return "Password";
  }

  public static String getCreatingRepositoryTitle()
  {
    return "Creating Repository";
  }

  public static String getServeInstructions()
  {
    // Precedes the "svnserve -d -r" command line that ServerStartPage fills in when shown.
    return "To access it, the 'svnserve' process has to be started for" +
        " this repository. This can be done automatically by TalvaTra or you can" +
        " manually start 'svnserve' from the console using following command:";
  }

  public static String getAutoStartLabel()
  {
    return "Start 'svnserve' automatically when accessing this repository";
  }

  public static String getImportLabel()
  {
    return "Proceed with importing files into this repository";
  }

}
