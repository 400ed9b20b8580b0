/*
 * Fixed English strings for the repository browser dialog and its actions, each returned by a
 * static getter. The label getters for remove, show revision, encoding and create directory pass a
 * name through Labels.localize. The name, title, hint and description getters return raw text.
 */
package talvatra;

public final class RepositoryBrowserStrings {

  public static String getBrowserTitle() {
    return "Repository Browser";
  }

  /**
   * Builds the hint from both flags. (true, true) gives "Select a directory or file", (true,
   * false) gives "Select a directory", (false, true) gives "Select a file", and (false, false)
   * leaves "Select a ".
   */
  public static String getSelectHint(boolean showDir, boolean showFile) {
    StringBuilder result = new StringBuilder();
    result.append("Select a ");
    if (showDir) {
      result.append("directory");
    }
    if (showFile) {
      // The separator is added only when a directory was already named, so a lone file gets no
      // leading "or".
      if (showDir) {
        result.append(" or ");
      }
      result.append("file");
    }
    return result.toString();
  }

  public static String getCreateDirHint() {
    return "If necessary, you can create directories.";
  }

  public static String getRemoveLabel() {
    // The label comes from getRemoveName, which returns getRemoveText. Editing getRemoveText
    // therefore changes the localized label but not getRemoveTitle.
    return Labels.localize(getRemoveName());
  }

  public static String getRemoveName() {
    return getRemoveText();
  }

  public static String getRemoveDescription() {
    return "Remove selected file or directory within repository.";
  }

  public static String getRemoveText() {
    return "Remove";
  }

  public static String getRemoveTitle() {
    return "Remove";
  }

  public static String getShowRevisionLabel() {
    // Localizes getShowRevisionName, so the label and the name always share their source text.
    return Labels.localize(getShowRevisionName());
  }

  public static String getRevisionHint() {
    return "Select the revision for which the repository files and directories will be displayed.";
  }

  public static String getShowRevisionName() {
    return "Show Revision";
  }

  public static String getRevisionHintShort() {
    return "Select the revision to show";
  }

  public static String getRevisionDescription() {
    return "For the selected revision the repository files and directories will be displayed.";
  }

  public static String getEncodingLabel() {
    // Localizes getEncodingName, so changing that name changes this label too.
    return Labels.localize(getEncodingName());
  }

  public static String getEncodingHint() {
    return "Sets the character encoding to use for displaying file content.";
  }

  public static String getEncodingName() {
    return "Set Encoding";
  }

  public static String getEncodingSpec() {
    return "Specify the character encoding.";
  }

  public static String getEncodingDescription() {
    return "The character encoding will be used to display the contents of files which do not have an explicit encoding set.";
  }

  public static String getCreateDirLabel() {
    // Localizes the full getCreateDirName text, not the shorter getCreateDirShort.
    return Labels.localize(getCreateDirName());
  }

  public static String getCreateDirShort() {
    return "Create Dir.";
  }

  public static String getCreateDirDescription() {
    return "Create a new directory in the repository.";
  }

  public static String getCreateDirName() {
    return "Create Directory";
  }

  public static String getCreateDirTitle() {
    return "Create Directory";
  }

  public static String getSelectText() {
    return "Select";
  }

  public static String getSelectDirError() {
    return "Please select a directory.";
  }

  public static String getSelectAnyError() {
    return "Please select a file or directory.";
  }

  public static String getSelectFileError() {
    return "Please select a file.";
  }

  public static String getCopyText() {
    return "Copy";
  }

  public static String getMoveText() {
    return "Move";
  }

  public static String getShowPropertiesName() {
    return "Show Properties";
  }

  public static String getShowPropertiesDescription() {
    return "Show the properties of the selected file or directory for the current revision.";
  }

  public static String getShowHiddenHint() {
    return "Show or hide files.";
  }

  public static String getCompareName() {
    return "Compare";
  }

  public static String getCompareDescription() {
    return "Compare selected files/directories.";
  }

  public static String getCompareTitle() {
    return "Compare";
  }
}
