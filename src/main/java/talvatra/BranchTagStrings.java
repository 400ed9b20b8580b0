/*
 * Supplies the fixed English texts of the branch and tag views: dialog title, column headers,
 * button and option labels, and descriptions. Every method returns a literal, except
 * getLocalizedTagBrowserTitle.
 */
package talvatra;

/**
 * Strings needed for branch views.
 */
public final class BranchTagStrings {
  public static String getTagBrowserTitle() {
    return "Tag Browser";
  }

  public static String getRevisionColumnTitle() {
    return "Revision";
  }

  public static String getRemovedAtColumnTitle() {
    return "Removed At";
  }

  public static String getRefreshLabel() {
    return "Refresh";
  }

  public static String getLocalizedTagBrowserTitle() {
    // Derives the menu form of the title by passing it through Labels.toMenuLabel.
    return Labels.toMenuLabel(getTagBrowserTitle());
  }

  public static String getHierarchyDescription() {
    return "Show the hierarchical tag and branch structure.";
  }

  public static String getBranchesLabel() {
    return "Branches";
  }

  public static String getTagsLabel() {
    return "Tags";
  }

  public static String getSelectLabel() {
    return "Select";
  }

  public static String getRecursiveLabel() {
    return "Recursive";
  }

  public static String getRecursiveDescription() {
    return "If selected, the tags and branches of all sub-branches are listed as well.";
  }

  public static String getRemovedTagsAndBranchesLabel() {
    return "Removed Tags and Branches";
  }
}
