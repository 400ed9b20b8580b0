/*
 * Fixed English strings for the save-as file dialog. getTitle localizes getSaveAsText, which
 * returns getSaveAsName, so changing that name also changes the title and the text SaveAsPage uses
 * for its title and overwrite prompt.
 */
package talvatra;

public final class SaveAsStrings {

  public static String getTitle() {
    return Labels.localize(getSaveAsText());
  }

  public static String getSaveAsText() {
    return getSaveAsName();
  }

  public static String getDescription() {
    return "Save the selected file revision from the repository as a local file.";
  }

  public static String getTargetPathLabel() {
    return "Target Path";
  }

  public static String getExpandKeywordsLabel() {
    return "Expand Keywords";
  }

  public static String getSaveAsName() {
    return "Save As";
  }

  public static String getSaveFileTitle() {
    return "Save file as";
  }

  public static String getPathHint() {
    return "Provide the path where the file should be stored locally.";
  }

  public static String getSaveAsButtonLabel() {
    return "Save As";
  }
}
