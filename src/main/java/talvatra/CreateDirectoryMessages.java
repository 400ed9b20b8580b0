/*
 * Holds fixed English texts for the create-directory action: title, description, field labels, an
 * example hint and a prompt. Only the title is computed; it passes the create label through
 * `Labels.format`. Every other method returns a constant.
 */
package talvatra;

public final class CreateDirectoryMessages {
  public static String getCreateDirectoryTitle() {
    // Derived from `getCreateLabel()`, so changing that label also changes the title.
    return Labels.format(getCreateLabel());
  }

  public static String getCreateDirectoryDescription() {
    return "Create a directory and optionally add it.";
  }

  public static String getCreateLabel() {
    return "Create Directory";
  }

  public static String getActionName() {
    return "Create Directory";
  }

  public static String getNameLabel() {
    return "Name";
  }

  public static String getScheduleLabel() {
    return "Schedule for addition";
  }

  public static String getExampleHint() {
    return "Example: dir/subdir";
  }

  public static String getShortDescription() {
    return "Create a local directory";
  }

  public static String getNamePrompt() {
    return "Enter the name or relative path of the new directory.";
  }
}
