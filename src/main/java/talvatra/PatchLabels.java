/*
 * Supplies the fixed English texts for the patch dialogs and their diff options. Title variants
 * pass a label through Labels.withMnemonic, so changing a label's text also changes its title.
 */
package talvatra;

public final class PatchLabels
{
  public static String getCreatePatchTitle()
  {
    return Labels.withMnemonic(getCreatePatchLabel());
  }

  public static String getCreatePatchDescription() {
    return "Creates a file containing the changes in the working copy.";
  }

  public static String getCreatePatchUrlTitle() {
    return Labels.withMnemonic(getCreatePatchUrlText());
  }

  public static String getCreatePatchUrlDescription() {
    return "Creates a file containing the changes between two repository locations.";
  }

  /**
   * getPatchMenuText returns the same text separately, so the menu entry must be edited on its
   * own.
   */
  public static String getCreatePatchLabel() {
    return "Create Patch";
  }

  public static String getIgnoreAncestryText() {
    return "Ignore ancestry";
  }

  public static String getRepositoryText() {
    return "Repository";
  }

  /**
   * getPathTitle and getRevisionTitle repeat these texts, and each pair is changed independently.
   */
  public static String getPathLabel() {
    return "Path";
  }

  public static String getRevisionLabel() {
    return "Revision";
  }

  public static String getPathTitle() {
    return "Path";
  }

  public static String getRevisionTitle() {
    return "Revision";
  }

  public static String getOutputFileText() {
    return "Output File";
  }

  public static String getCreatePatchUrlText() {
    return "Create Patch between URLs";
  }

  public static String getFromText() {
    return "From (Starting path and revision)";
  }

  public static String getToText() {
    return "To (Ending path and revision)";
  }

  public static String getWhitespaceText() {
    return "For Whitespaces";
  }

  /**
   * The three whitespace texts and the EOL text label the options that DiffOptionsPanel builds.
   */
  public static String getNoSpecialHandlingText() {
    return "No special handling";
  }

  public static String getIgnoreAmountText() {
    return "Ignore changes in the amount";
  }

  public static String getIgnoreAllText() {
    return "Ignore them completely";
  }

  public static String getIgnoreEolText() {
    return "Ignore changes in EOL-Style";
  }

  public static String getPatchMenuText() {
    return "Create Patch";
  }
}
