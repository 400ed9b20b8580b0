/*
 * Texts for the merge-info editing feature; only the title goes through localization, and the rest
 * are fixed English strings.
 */
package talvatra;

public final class MergeInfoStrings {
  public static String getTitle() {
    return Labels.localize("Merge Info");
  }

  public static String getDescription() {
    return "Edit the svn:mergeinfo property for the selected directory.";
  }

  public static String getButtonText() {
    return "Edit Merge Info";
  }

  public static String getMenuText() {
    return "Edit svn:mergeinfo (for advanced users only!)";
  }

  public static String getWarningText() {
    return "Warning! Changing the svn:mergeinfo can seriously confuse merge-tracking. Alternatively use the Merge command with the 'Record only' option selected.";
  }
}
