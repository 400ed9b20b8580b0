/*
 * Fixed English texts that RecursionPanel uses by default for the depth title and the check box
 * caption.
 */
package talvatra;

public class RecursionLabels {
  public static String getDepthLabel() {
    return "Depth";
  }

  public static String getRecurseLabel() {
    return "Recurse into subdirectories";
  }
}
