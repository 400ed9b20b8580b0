/*
 * Title and description for admin-area validation; getDescriptionTitle localizes the same string
 * that getTitle returns.
 */
package talvatra;

public final class ValidateAdminAreaTexts {
  public static String getDescriptionTitle() {
    return Labels.localize(getTitle());
  }

  public static String getDescription() {
    return "Validate SVN admin area.";
  }

  public static String getTitle() {
    return "Validate Admin Area";
  }
}
