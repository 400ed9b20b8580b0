/*
 * Holds the fixed English texts for the open-project settings page and for the remove and edit
 * working copy actions. Only the two label methods pass their text through Labels.localize, and
 * getRemoveWorkingCopyLabel reuses the unlocalized name.
 */
package talvatra;

public final class OpenProjectStrings
{

  public static String getOpenProjectTitle()
  {
    return "Open Project";
  }

  public static String getInCurrentWindow()
  {
    return "In current window";
  }

  public static String getAsk()
  {
    return "Ask";
  }

  public static String getInNewWindow()
  {
    return "In new window";
  }

  public static String getRemoveWorkingCopyLabel()
  {
    return Labels.localize(getRemoveWorkingCopyName());
  }

  public static String getRemoveWorkingCopyDescription()
  {
    return "Remove the working copy from the project.";
  }

  /**
   * Returned unlocalized; RemoveWorkingCopySelectionAction uses it as its dialog title.
   */
  public static String getRemoveWorkingCopyName()
  {
    return "Remove Working Copy";
  }

  public static String getEditWorkingCopyTitle()
  {
    return Labels.localize("Edit Working Copy");
  }

  public static String getEditWorkingCopyDescription()
  {
    return "Edit the working copy root path.";
  }

  public static String getEditWorkingCopyRootName()
  {
    return "Edit Working Copy Root";
  }

}
