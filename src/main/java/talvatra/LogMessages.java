/*
 * Supplies the user-visible strings for log view actions, dialogs and tabs: labels, tooltips,
 * titles and one warning. Most methods return a fixed English string. Several *Label methods pass
 * a matching text through Labels.translate, and the fileNameAction and data entries return text
 * from RevisionGraphStrings or SaveAsStrings. LogIntervalDialog uses showMoreRevisionsLabel and
 * logIntervalTooltip for its base constructor and the untranslated showMoreText as its title.
 */
package talvatra;

public final class LogMessages {
  /**
   * Same text as logFileText, but returned as is, without Labels.translate.
   */
  public static String logLabel() {
    return "Log";
  }

  public static String compareWithWorkingCopyLabel() {
    return "Compare with Working Copy";
  }

  public static String compareWithWorkingCopyTooltip() {
    return "Compare the selected revision with the local working copy.";
  }

  /**
   * One of the labels passed through Labels.translate; its tooltip below stays a plain string.
   */
  public static String mergeRevisionLabel() {
    return Labels.translate("Merge Revision");
  }

  public static String mergeRevisionTooltip() {
    return "Merge selected revision in working copy.";
  }

  /**
   * The translated form for the action; rollbackLabel below is a shorter string that is not
   * translated.
   */
  public static String rollbackRevisionLabel() {
    return Labels.translate("Rollback Revision");
  }

  public static String rollbackLabel() {
    return "Rollback";
  }

  public static String rollbackRevisionTooltip() {
    return "Rollback selected revision in working copy.";
  }

  public static String revisionEntriesLabel() {
    return "Revision Files/Directories";
  }

  public static String revisionEntriesTooltip() {
    return "Display changed files/directories from the selected revision.";
  }

  public static String showChangesLabel() {
    return "Show Changes";
  }

  public static String changesLabel() {
    return "Changes";
  }

  public static String showChangesTooltip() {
    return "Show the changes of the selected revision(s).";
  }

  public static String skipUnchangedLabel() {
    return "Skip Unchanged Revisions";
  }

  public static String skipUnchangedTooltip() {
    return "If selected, revisions where the entry itself has not been changed directly (e.g. parent copied) will not be shown.";
  }

  public static String loadPropertiesLabel() {
    return "Load Properties";
  }

  public static String loadPropertiesTooltip() {
    return "Load properties for all revisions from the repository.";
  }

  /**
   * Built from changeCommitMessageText, so the translated label and the raw text always start from
   * the same words.
   */
  public static String changeCommitMessageLabel() {
    return Labels.translate(changeCommitMessageText());
  }

  public static String changeCommitMessageTooltip() {
    return "Change the commit message of the selected revision.";
  }

  public static String changeCommitMessageText() {
    return "Change Commit Message";
  }

  /**
   * Concatenates the revision number directly, so 1234567 appears as plain digits with no grouping
   * or padding.
   */
  public static String changeCommitMessageTitle(long revision) {
    return "Change commit message for revison " + revision;
  }

  public static String changeCommitMessageWarning() {
    return "Changing the commit message requires to rebuild the Log Cache for all TalvaTra clients accessing this repository.";
  }

  /**
   * Same English words as showMoreText, but only this variant goes through Labels.translate.
   */
  public static String showMoreLabel() { return Labels.translate("Show More"); }

  public static String showMoreTooltip() { return "Get more revisions from repository."; }

  public static String showMoreText() { return "Show More"; }

  public static String showMoreRevisionsLabel() { return "Show More Revisions"; }

  public static String logIntervalTooltip() { return "Select the log interval to show revisions for."; }

  public static String copyMessageLabel() {
    return "Copy Message";
  }

  public static String copyMessageTooltip() {
    return "Copy the commit message of the current revision to the clipboard.";
  }

  /**
   * The three fileNameAction strings are taken from RevisionGraphStrings, so they follow whatever
   * that class returns.
   */
  public static String fileNameActionLabel() {
    return RevisionGraphStrings.getGraphTitle();
  }

  public static String fileNameActionText() {
    return RevisionGraphStrings.getGraphLabel();
  }

  public static String fileNameActionTooltip() {
    return RevisionGraphStrings.getGraphDescription();
  }

  /**
   * Like the other *Label methods, this wraps the raw text in Labels.translate; logFileText
   * returns the same word as logLabel.
   */
  public static String logFileLabel() {
    return Labels.translate(logFileText());
  }

  public static String logFileText() {
    return "Log";
  }

  public static String logFileTooltip() {
    return "Show the log for the selected file.";
  }

  /**
   * Translated from annotateText, in the same label and text pairing as logFileLabel.
   */
  public static String annotateLabel() {
    return Labels.translate(annotateText());
  }

  public static String annotateText() {
    return "Annotate";
  }

  public static String annotateTooltip() {
    return "Show an annotated view for the  selected file.";
  }

  /**
   * The three data strings are taken from SaveAsStrings rather than defined here.
   */
  public static String dataLabel() {
    return SaveAsStrings.getTitle();
  }

  public static String dataTooltip() {
    return SaveAsStrings.getSaveAsText();
  }

  public static String dataExtra() {
    return SaveAsStrings.getDescription();
  }

  public static String openLabel() {
    return "Open";
  }

  public static String openTooltip() {
    return "Open selected file.";
  }

  public static String copyNameLabel() {
    return "Copy Name";
  }

  public static String copyNameTooltip() {
    return "Copy the name of the selected file or directory to the clipboard.";
  }

  public static String copyPathLabel() {
    return "Copy Path";
  }

  public static String copyPathTooltip() {
    return "Copy the path of the selected file or directory to the clipboard.";
  }

  public static String showOnlyBelowSelectedLabel() {
    return "Show Only Entries Below Selected Directory";
  }

  public static String showOnlyBelowSelectedTooltip() {
    return "If selected, only files and directories of the revision below the selected root directory are shown, otherwise also files and directories outside the selected root directory.";
  }

  /**
   * Wraps exportToFileText in Labels.translate; exportLabel and exportTitle are separate fixed
   * strings.
   */
  public static String exportToFileLabel() {
    return Labels.translate(exportToFileText());
  }

  public static String exportToFileTooltip() {
    return "Export revisions to file.";
  }

  public static String exportToFileText() {
    return "Export to File";
  }

  public static String exportLabel() {
    return "Export";
  }

  public static String exportTitle() {
    return "Export log information to file";
  }

  public static String exportTooltip() {
    return "Select the output file and format to write the log contents.";
  }

  public static String defaultMessage() {
    return "Show Log";
  }

  public static String pathSelectorTitle() {
    return "Log cache:";
  }

  public static String rangeTabTitle() {
    return "Range";
  }

  public static String optionsTabTitle() {
    return "Options";
  }

  public static String stopOnCopyLabel() {
    return "Stop on copy";
  }

  public static String includeMergedLabel() {
    return "Include merged revisions";
  }

  public static String headRevisionLabel() {
    return "Select the revisions to show, starting at the latest revision.";
  }

  public static String logHeadLabel() {
    return "Start at the repository's latest revision (HEAD)";
  }
}
