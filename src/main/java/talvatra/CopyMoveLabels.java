/*
 * Holds the fixed English texts of the copy, move and rename actions and dialogs: titles, button
 * labels, field labels, hints and descriptions. The three base words come from copy, move and
 * rename. The plain get… accessors return them unchanged, and the getLocalized… ones pass them
 * through Labels.localize. Changing a base word therefore changes both the shown label and the
 * text handed to the localizer.
 */
package talvatra;

public final class CopyMoveLabels {

  public static String getLocalizedMove() {
    return Labels.localize(CopyMoveLabels.move());
  }

  /**
   * Returns the same text as move() and getMoveLabel().
   */
  public static String getMove() {
    return CopyMoveLabels.move();
  }

  public static String getLocalizedRename() {
    return Labels.localize(CopyMoveLabels.rename());
  }

  public static String getLocalizedCopy() {
    return Labels.localize(CopyMoveLabels.copy());
  }

  /**
   * Returns the same text as copy() and getCopyLabel().
   */
  public static String getCopy() {
    return CopyMoveLabels.copy();
  }

  public static String moveDescription() {
    return "Move the selected local file or directory (keeping the history information).";
  }

  public static String renameDescription() {
    return "Rename the selected local file or directory (keeping the history information).";
  }

  public static String copyDescription() {
    return "Create a copy of the selected local file or directory.";
  }

  /**
   * Also the OK-button label of copy dialogs, through the copy action classes and getCopyLabel.
   */
  public static String copy() {
    return "Copy";
  }

  /**
   * Also the OK-button label of move dialogs, through the move action classes and getMoveLabel.
   */
  public static String move() {
    return "Move";
  }

  /**
   * RenameAction and RenameCommand spell out the same word themselves rather than calling this
   * method, so the texts only match while both stay equal.
   */
  public static String rename() {
    return "Rename";
  }

  public static String fileNameLabel() {
    return "File Name";
  }

  public static String directoryNameLabel() {
    return "Directory Name";
  }

  /**
   * Label beside the field in TargetDirectoryDialog that shows the selected directory's name.
   */
  public static String targetDirectoryLabel() {
    return "Target Directory";
  }

  public static String moveFileTitle() {
    return "Move File";
  }

  public static String moveFileKeepingHistoryTitle() {
    return "Move File (keeping history)";
  }

  public static String copyFileTitle() {
    return "Copy File";
  }

  public static String copyFileKeepingHistoryTitle() {
    return "Copy file (keeping history)";
  }

  public static String fileTargetHint() {
    return "Provide the parent directory and new name of the file.";
  }

  public static String moveFilesTitle() {
    return "Move Files";
  }

  public static String copyFilesTitle() {
    return "Copy Files";
  }

  public static String moveDirectoryTitle() {
    return "Move Directory";
  }

  public static String moveDirectoryKeepingHistoryTitle() {
    return "Move directory (keeping history)";
  }

  public static String directoryTargetHint() {
    return "Provide the parent directory and new name of the directory.";
  }

  public static String renameDirectoryTitle() {
    return "Rename Directory";
  }

  public static String renameFileTitle() {
    return "Rename File";
  }

  public static String copyDirectoryTitle() {
    return "Copy Directory";
  }

  public static String copyDirectoryKeepingHistoryTitle() {
    return "Copy directory (keeping history)";
  }

  public static String getMoveLabel() {
    return CopyMoveLabels.move();
  }

  public static String getCopyLabel() {
    return CopyMoveLabels.copy();
  }

  /**
   * Passed as the description of the multi-file move dialog; copyFilesKeepingHistoryHint plays the
   * same part for copies.
   */
  public static String moveFilesKeepingHistoryHint() {
    return "Move files (keeping the history)";
  }

  /**
   * Move and copy dialogs both delegate to one private text, so selectTargetHint and
   * selectTargetHintAlt always return the same string.
   */
  public static String selectTargetHint() {
    return selectTargetDirectoryHint();
  }

  public static String copyFilesKeepingHistoryHint() {
    return "Copy files (keeping the history)";
  }

  public static String selectTargetHintAlt() {
    return selectTargetDirectoryHint();
  }

  private static String selectTargetDirectoryHint() {
    return "Select the new target directory.";
  }
}
