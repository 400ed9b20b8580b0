/*
 * Supplies the fixed label and description text for the action that closes the current project.
 */
package talvatra;

public final class CloseProjectText
{
  public static String getName()
  {
    return "Close";
  }

  public static String getDescription()
  {
    return "Close the currently opened project.";
  }
}
