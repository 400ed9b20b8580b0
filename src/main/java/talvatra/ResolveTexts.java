/*
 * Fixed English labels for the resolve dialogs and actions; only getTitle goes through Labels.get.
 */
package talvatra;

public final class ResolveTexts {

  public static String getTitle() {
    return Labels.get(ResolveTexts.getMarkResolvedLabel());
  }

  public static String getDescription() {
    return "Mark selected conflict files as resolved.";
  }

  public static String getMarkResolvedLabel() {
    // Used as the title of all three resolve dialogs and as the input to getTitle.
    return "Mark Resolved";
  }

  public static String getLeaveAsIsLabel() {
    return "Leave as is";
  }

  public static String getTakeOldLabel() {
    // The dialogs map old, new and working to BASE, THEIRS_FULL and MINE_FULL.
    return "Take old (pristine copy before update/merge)";
  }

  public static String getTakeNewLabel() {
    return "Take new (pristine copy after update/merge)";
  }

  public static String getTakeWorkingLabel() {
    return "Take working copy (as it was before update/merge)";
  }

  public static String getContentLabel() {
    return "Content";
  }

  public static String getFileContentLabel() {
    return "File Content";
  }
}
