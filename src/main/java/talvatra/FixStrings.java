/*
 * Supplies the user-facing texts of the fix command. These are the command key, the confirmation
 * texts for undoing a case change, the error texts shown when the repository root can't be read
 * from the admin area, and the labels and descriptions of the nested-root dialog. Only getName
 * passes its text through Labels.translate; every other method returns a fixed English string.
 */
package talvatra;

public final class FixStrings
{
  public static String getName()
  {
    return Labels.translate(getCommandKey());
  }

  public static String getChangeCaseQuestion(int length)
  {
    // Only a count of exactly 1 is singular. Every other count, including 0, gets the plural, e.g.
    // 3 gives "Do you want to change back the case of 3 files?".
    if (length == 1) {
      return "Do you want to change back the case of " + length + " file?";
    }
    return "Do you want to change back the case of " + length + " files?";
  }

  public static String getChangeCaseHint(int length)
  {
    // Uses the same count rule as the question, so the hint's wording always agrees with it.
    if (length == 1) {
      return "You should change the file name back to the original case and, if the case change was intentionally, rename the file in the Repository Browser.";
    }
    return "You should change the file names back to the original cases and, if the case changes were intentionally, rename the files in the Repository Browser.";
  }

  public static String getChangeLabel()
  {
    return "Change";
  }

  public static String getNoAdminAreaMessage()
  {
    return "Can't determine repository root from SVN admin area.";
  }

  public static String getOldFormatMessage() {
    return "Most likely this working copy has been converted from an old format. Please re-checkout the working copy.";
  }

  public static String getNestedRootTitle()
  {
    return "Fix nested root directory";
  }

  public static String getNestedRootDescription()
  {
    return "Decide what to do with the nested root directory.";
  }

  public static String getMarkCopiedLabel()
  {
    return "Mark as copied";
  }

  public static String getMarkCopiedDescription() {
    return "Mark the directory as copied from its original location to the current location in the working copy.";
  }

  public static String getConvertLabel()
  {
    return "Convert to unversioned";
  }

  public static String getConvertDescription()
  {
    return "Strip off the SVN admin area (.svn directories) for this directory and all of its children. This will make the directory unversioned, so it can be added and committed afterwards.";
  }

  /**
   * UndoCaseChangeCommand passes this pattern with its {0} placeholder to its superclass
   * constructor.
   */
  public static String getFixingFormat()
  {
    return "Fixing {0}";
  }

  public static String getFixLabel()
  {
    return "Fix";
  }

  /**
   * Returns the same text as getCommandKey, which is what the dialogs and task labels in this
   * package use.
   */
  public static String getKey() {
    return getCommandKey();
  }

  public static String getCommandKey()
  {
    return "Fix";
  }

  public static String getDescription() {
    return "If the selected directory or files are in a abnormal state, this command can help to fix it.";
  }
}
