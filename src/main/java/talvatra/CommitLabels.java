/*
 * Returns fixed English texts for the commit settings controls, one constant string per method,
 * with no state and no lookup. Several texts are fragments that end in "to" or begin with "Also"
 * or "And", so they only read correctly next to other text.
 */
package talvatra;

final class CommitLabels {

  public static String scanningHint() {
    return "When scanning for committable items";
  }

  public static String addUnversionedLabel() {
    return "Add unversioned files and directories";
  }

  public static String removeMissingLabel() {
    return "Remove missing files and directories";
  }

  public static String detectMovesLabel() {
    return "Detect moved and renamed files";
  }

  public static String removeRemovedParentsLabel() {
    return "Remove removed parent directories";
  }

  public static String removeEmptyParentsLabel() {
    return "Also remove empty parent directories";
  }

  public static String skipChangeSetLabel() {
    return "Skip Change Set entries";
  }

  public static String remindCommitMessageLabel() {
    return "Remind me to enter a commit message";
  }

  /**
   * Ends mid-phrase, like suggestToLabel, so whatever is shown after it has to finish the
   * sentence.
   */
  public static String rememberUpToLabel() {
    return "Remember up to";
  }

  public static String enteredCommitMessagesLabel() {
    return "entered commit messages";
  }

  public static String trimWhitespacesLabel() {
    return "Trim whitespaces from commit message";
  }

  public static String warnCaseChangedLabel() {
    return "Warn for case-changed files";
  }

  public static String forFileCommitsTitle() {
    return "For File Commits";
  }

  /**
   * The four warn texts form a graded set, from no warning up to warning for both directories and
   * files.
   */
  public static String noWarnMissedLabel() {
    return "Do not warn for potentially missed files or directories";
  }

  public static String warnMissedToRootLabel() {
    return "Warn for potentially missed directories, just up to the root";
  }

  public static String warnMissedDirectoriesLabel() {
    return "Warn for any potentially missed directories";
  }

  public static String warnMissedFilesLabel() {
    return "Warn for any potentially missed directories or files";
  }

  public static String suggestToLabel() {
    return "And suggest to";
  }
}
