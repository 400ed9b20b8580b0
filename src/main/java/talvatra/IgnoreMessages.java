/*
 * Collects the user-facing English texts for ignoring entries and editing svn:ignore patterns. The
 * texts cover dialog titles, radio labels, confirmation prompts and the parent-property hint. Both
 * ignore entry points use them, as do the pattern editor and its task. Most methods return
 * constants; the title methods run a label through `Labels.format`, and the hint inserts text from
 * the application context.
 */
package talvatra;

public final class IgnoreMessages {
  public static String getIgnoreTitle() {
    return Labels.format(getIgnoreName());
  }

  public static String getIgnoreDescription() {
    return "Mark unversioned working copy files/directories to be ignored.";
  }

  public static String getIgnoreName() {
    return "Ignore";
  }

  public static String getIgnorePatternLabel() {
    return "Ignore As Pattern (e.g. '*.obj')";
  }

  public static String getIgnoreExplicitlyLabel() {
    return "Ignore Explicitly (e.g. 'Makefile')";
  }

  public static String getDirectoryPrompt() {
    return "Do you want to ignore the selected directory?";
  }

  /**
   * Embeds the application's own text for `MessageKey.EDIT_PROPERTY`, so the hint names the
   * property-editing command as the application labels it.
   */
  public static String getParentPropertyHint(ApplicationContext settings) {
    return "This will add an entry to the svn:ignore property of the parent directory. To change this later, use " +
            settings.getText(MessageKey.EDIT_PROPERTY) + " for the parent directory.";
  }

  /**
   * Shown instead of the plain directory prompt when the parent is unversioned, and then paired
   * with no hint.
   */
  public static String getDirectoryNoParentPrompt() {
    return "The selected directory has no versioned parent. Do you want to ignore the selected directory anyway and add all necessary parents?";
  }

  public static String getFilesNoParentPrompt() {
    return "At least one of the selected files has no versioned parent. Do you want to ignore the selected files anyway and add all necessary parents?";
  }

  public static String getIgnoreButton() {
    return "Ignore";
  }

  public static String getIgnorePatternsTitle() {
    return Labels.format(getIgnorePatternsLabel());
  }

  public static String getEditPropertyDescription() {
    return "Edit svn:ignore property for the selected directory.";
  }

  public static String getEditPatternsTitle() {
    return "Edit Ignore Patterns";
  }

  public static String getEditPatternsDialogTitle() {
    return "Edit Ignore Patterns";
  }

  /**
   * Matches IgnorePatternsDialog's parsing, which splits the text on line breaks.
   */
  public static String getPatternsPrompt() {
    return "Please enter the ignore patterns, each on a new line.";
  }

  // =========================================== Helpers =========================================== //

  private static String getIgnorePatternsLabel() {
    return "Ignore Patterns";
  }
}
