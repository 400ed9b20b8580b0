/*
 * Supplies the fixed English titles, page hints and confirmation texts for the import wizard.
 */
package talvatra;

public final class ImportStrings {
  public static String getTitle() {
    // The ellipsis form is built from getTitleText; the wizard itself sets the bare getTitleText
    // as its window title.
    return Labels.withEllipsis(getTitleText());
  }

  public static String getDescription() {
    return "Import an unversioned directory into the repository.";
  }

  public static String getTitleText() {
    return "Import Into Repository";
  }

  public static String getImportButtonText() {
    return "Import";
  }

  public static String getLocalDirectoryLabel() {
    return "Local Directory";
  }

  public static String getSelectDirectoryHint() {
    return "Select the unversioned directory which should be imported into the repository.";
  }

  public static String getDirectoryLabel() {
    return "Directory";
  }

  public static String getInvalidDirectoryMessage() {
    return "Please select a valid and existing directory.";
  }

  public static String getRepositoryHint() {
    return "Choose into what repository the specified directory should be imported.";
  }

  public static String getLocationLabel() {
    return "Location";
  }

  public static String getLocationHint() {
    // RepositoryLocationPage shows this as its description, and separately asks for confirmation
    // when the selected path is not a trunk directory.
    return "Choose the import location. Usually this is a directory " +
           "named 'trunk'. Optionally create new directories within the repository.";
  }

  /**
   * This title, together with the question and hint below, forms the prompt shown when
   * LayoutMatch.isTrunkDir rejects the selected path.
   */
  public static String getNoTrunkTitle() {
    return "No Directory 'trunk' Selected";
  }

  public static String getNoTrunkQuestion() {
    return "Are you sure to select a directory not named 'trunk'?";
  }

  public static String getNoTrunkHint() {
    return "If you want to follow the subversion standard, you should " +
           "select a directory named 'trunk' to import.";
  }

  public static String getContinueLabel() {
    return "Continue";
  }

  public static String getProjectLabel() {
    return "Project";
  }

  public static String getProjectHint() {
    return "Decide whether to create a TalvaTra project for later usage.";
  }

  public static String getSummaryLabel() {
    return "Summary";
  }

  public static String getSummaryText() {
    // Built from getImportButtonText and the shared back label, so it reads "…click Import. To
    // modify your choices, click …" followed by whatever Labels.getBackLabel returns.
    return "Review the choices you have made. To import the selected directory, click " + getImportButtonText() + ". " +
           "To modify your choices, click " + Labels.getBackLabel() + ".";
  }

  /**
   * This title, question and hint form the prompt RepositoryLocationPage shows when the chosen
   * directory already has files or child directories.
   */
  public static String getNonEmptyTitle() {
    return "Import to non-empty directory";
  }

  public static String getNonEmptyQuestion() {
    return "Do you really want to import into a non-empty repository directory?";
  }

  public static String getNonEmptyHint() {
    return "The import is designed to create new projects/modules in the repository, " +
           "so you usually will import into a new, empty directory. " +
           "Otherwise, you probably want to Check Out an already existing project.";
  }
}
