/*
 * Fixed English texts for the remove command; only getName runs its key through Labels.translate.
 * Titles and confirmation messages share describeItems, which chooses the noun from the count and
 * the directory flag.
 */
package talvatra;

public final class RemoveStrings
{
  public static String getName()
  {
    return Labels.translate(getKey());
  }

  public static String getKey() {
    return "Remove";
  }

  public static String getDescription() {
    return "Remove files from version control.";
  }

  public static String getActionTitle(int count, boolean isDirectory)
  {
    return "Remove " + describeItems(count, isDirectory);
  }

  public static String getConfirmMessage(int count, boolean isDirectory) {
    // Lower-cases the shared noun; count 2 for directories gives "Are you sure to remove the
    // directories from version control?".
    return "Are you sure to remove the " + describeItems(count, isDirectory).toLowerCase() + " from version control?";
  }

  public static String getLocalOnlyLabel() {
    return "Just remove from SVN control";
  }

  public static String getLocalAndDeleteLabel() {
    return "Remove from SVN control and delete locally";
  }

  public static String getLabel() {
    return "Remove";
  }

  private static String describeItems(int count, boolean isDirectory)
  {
    // Only a count of exactly 1 is singular, so 0 and larger counts use the plural.
    if (isDirectory) {
      return count == 1 ? "Directory" : "Directories";
    }
    return count == 1 ? "File" : "Files";
  }

  public static String getForceLabel()
  {
    return "Force Removal (Ignore local modifications, etc.)";
  }
}
