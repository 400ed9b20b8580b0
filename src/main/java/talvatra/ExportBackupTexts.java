/*
 * Holds the fixed user-facing strings for the export page, the overwrite prompt and the export
 * job, as static methods. Most return constants. The rest build messages around a File or a count
 * with MessageFormat or string concatenation, and a few pass through FormLabel or Labels.
 */
package talvatra;

import java.io.File;
import java.text.MessageFormat;

/**
 * Texts for exporting backups.
 */
public final class ExportBackupTexts {
  public static String getExportBackupTitle() {                                  return "Export Backup";}
  /**
   * Both spacers return five spaces and serve as label text for the path fields, so those rows
   * keep a label column with no visible text.
   */
  public static String getEmptySpacer() {                                        return "     ";}
  public static String getEmptySpacerAlt() {                                     return "     ";}
  public static String getExportLabel() {                                        return "Export";}
  public static String getRelativeToLabel() {                                    return "Relative To";}
  public static String getAllFilesLabel() {                                      return "All files and directories";}
  /**
   * MessageFormat formats the count with the default locale's number format, so 3 gives "3 files
   * and necessary directories" and 1234 may show a grouping separator.
   */
  public static String getFilesCountLabel(final int count) {                     return MessageFormat.format("{0} files and necessary directories", new Integer(count));}
  public static String getInvalidFileNameMessage() {                             return "Enter or choose a valid file name.";}
  public static String getAbsolutePathMessage() {                                return "Please enter an absolute path.";}
  public static String getDirectoryPathMessage() {                               return "The specified path indicates a directory.";}
  public static String getFileExistsMessage() {                                  return "The specified file already exists!";}
  public static String getInvalidDirectoryMessage() {                            return "Enter or choose a valid directory.";}
  /**
   * In MessageFormat a doubled quote stands for one literal quote, so a file named a.zip yields:
   * Do you want to overwrite 'a.zip'?
   */
  public static String getOverwriteQuestion(final File file) {                   return MessageFormat.format("Do you want to overwrite ''{0}''?", file.getName());}
  /**
   * Unlike the question, the warning shows the absolute path rather than the bare name.
   */
  public static String getFileExistsWarning(final File file) {                   return MessageFormat.format("The file ''{0}'' already exists.", file.getAbsolutePath());}
  public static String getOverwriteLabel() {                                     return "Overwrite";}
  public static String getOverwriteAllLabel() {                                  return "Overwrite All";}
  public static String getSkipLabel() {                                          return "Skip";}
  public static String getSkipAllLabel() {                                       return "Skip All";}
  /**
   * The overwrite prompt reuses the backup title.
   */
  public static String getDialogTitle() {                                        return getExportBackupTitle();}
  public static String getIntoZipLabel() {                                       return FormLabel.withColon("Into zip-file");}
  public static String getIntoDirectoryLabel() {                                 return FormLabel.withColon("Into directory");}
  /**
   * Builds the same sentence as getOverwriteQuestion by concatenation, so no quote escaping is
   * needed.
   */
  public static String getOverwriteQuestionQuoted(final File file) {             return "Do you want to overwrite '" + file.getName() + "'?";}
  /**
   * Names the Change button with its label taken from Labels, so the hint matches the button text.
   */
  public static String getFileExistsWithHint(final File file) {                  return "The file '" + file.getAbsolutePath() + "' already exists. Click " + Labels.getChangeLabel() + " to export to a different file.";}
  public static String getOverwriteOption() {                                    return "Overwrite";}
  public static String getWipeDirectoryLabel() {                                 return "Wipe directory before copying";}
  /**
   * Used when FileUtils.wipe reports failure for an existing target directory.
   */
  public static String getWipeFailedMessage(final File targetDirectory) {        return "Directory " + targetDirectory.getAbsolutePath() + " could not be wiped.";}
  /**
   * These two status texts are the only ones passed through Labels.localize.
   */
  public static String getSearchingMessage() {                                   return Labels.localize("Searching files to export");}
  public static String getExportingMessage() {                                   return Labels.localize("Exporting");}
  public static String getIncludeIgnoredFilesLabel() {                           return "Include ignored files";}
  public static String getIncludeIgnoredDirectoriesLabel() {                     return "Include ignored directories";}
  public static String getPanelTitle() {                                         return "Export into other directory or zip-file";}
  public static String getPanelDescription() {                                   return "Either provide the path of the zip file or directory to which you want to export.";}
  public static String getExportTitle() {                                        return "Export";}
}
