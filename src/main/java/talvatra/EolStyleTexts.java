/*
 * Holds the fixed English labels for the EOL-style dialog and selector; only getTitleKey passes
 * its text through Labels.localize.
 */
package talvatra;

public final class EolStyleTexts {
  public static String getTitleKey() {
    return Labels.localize("EOL-Style");
  }

  public static String getDescription() {
    return "Change the EOL-style (line separators) to use for checkout.";
  }

  public static String getTitle() {
    return "Change EOL-Style";
  }

  /**
   * The five option labels are shared by EolStyleDialog and EolStyleSelector, so a change here
   * shows in both.
   */
  public static String getNativeLabel() {
    return "Platform-dependent (Native)";
  }

  public static String getLfLabel() {
    return "LF (Unix, Mac OS X)";
  }

  public static String getCrLabel() {
    return "CR (old Mac OS)";
  }

  public static String getCrLfLabel() {
    return "CR+LF (Windows)";
  }

  public static String getAsIsLabel() {
    return "As is (no conversion)";
  }

  public static String getForceLabel() {
    return "Force";
  }

  public static String getPageTitle() {
    return "Change EOL-style (line separators)";
  }

  public static String getPageDescription() {
    return "This property defines what line separators to use when updating or checking out from the repository.";
  }
}
