/*
 * Fixed English labels, tooltips and titles for the merge dialogs, each returned by a static
 * method.
 */
package talvatra;

public final class MergeTexts
{
    public static String performMergeLabel() { return "Perform Merge"; }
    public static String mergeLabel() { return "Merge"; }
    public static String performMergeTooltip() { return "Perform the merge actually."; }

    public static String mergePreviewTitle(String targetDescription)
    {
    // For example, the argument "trunk" gives "Merge Preview for trunk".
    return "Merge Preview for " + targetDescription;
  }

  public static String defaultMergeDescription() { return "Process by default SVN merge"; }
  public static String skipFileLabel() { return "Skip file"; }
  public static String applySourceChangesLabel() { return "Apply source changes to"; }
  public static String copySourceFileLabel() { return "Copy source file to"; }
  public static String copyFromLabel() { return "and set 'copy-from' to"; }
  public static String mergeSourceChangesLabel() { return "Merge source changes with"; }
  public static String toLabel() { return "to"; }
  public static String resolutionsTitle() { return "xMerge Resolutions"; }
}
