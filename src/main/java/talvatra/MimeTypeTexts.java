/*
 * Fixed English labels for a MIME-type page; getPropertyName is localized through Labels, and
 * getCustomLabel gets a trailing colon from FormLabel.withColon.
 */
package talvatra;

public final class MimeTypeTexts {
  public static String getPropertyName() {
    return Labels.localize("MIME-Type");
  }

  public static String getDescription() {
    return "Change the MIME-type (text/binary).";
  }

  public static String getTitle() {
    return "Change MIME-Type";
  }

  public static String getTextLabel() {
    return "Text";
  }

  public static String getBinaryLabel() {
    return "Binary";
  }

  public static String getCustomLabel() {
    return FormLabel.withColon("Custom");
  }

  public static String getForceLabel() {
    return "Force";
  }

  public static String getSelectLabel() {
    return "Select the MIME-type";
  }

  public static String getSelectDescription() {
    return "You may select generic types for text or binary files or explicitly provide it.";
  }
}
