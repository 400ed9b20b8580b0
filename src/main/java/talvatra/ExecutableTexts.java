/*
 * Fixed English labels for the executable dialog; only getTitleKey goes through Labels.localize.
 */
package talvatra;

public final class ExecutableTexts {
  public static String getTitleKey() {
    return Labels.localize("Executable-Property");
  }

  public static String getDescription() {
    return "Change the executable-property of the selected files.";
  }

  public static String getTitle() {
    return "Change Executable-Property";
  }

  public static String getExecutableLabel() {
    return "Executable";
  }

  public static String getNonExecutableLabel() {
    return "Non-Executable";
  }
}
