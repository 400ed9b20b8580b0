/*
 * Holds the fixed English strings for the about action and dialog: the action label and
 * description, the dialog title and the licensee tab labels. The window title and dialog title are
 * separate getters, so changing one leaves the other as it is.
 */
package talvatra;

public final class AboutTexts {
  public static String getWindowTitle() {
    return "About TalvaTra";
  }

  public static String getAboutDescription() {
    return "Shows information about TalvaTra.";
  }

  public static String getAboutTitle() {
    return "About TalvaTra";
  }

  public static String getFreeUpdatesLabel() {
    return "Free Updates Until";
  }

  public static String getDemoUntilLabel() {
    return "Demo Until";
  }

  public static String getEditionLabel() {
    return "Program Edition";
  }

  public static String getEmailLabel() {
    return "Email";
  }

  public static String getAddressLabel() {
    return "Address";
  }

  public static String getNameLabel() {
    return "Name";
  }

  public static String getUserCountLabel() {
    return "User Count";
  }
}
