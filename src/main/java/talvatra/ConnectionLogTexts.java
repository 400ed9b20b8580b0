/*
 * Supplies the English texts for enabling connection logging: titles, the confirmation prompt and
 * explanation, the already-enabled notice and the button label. The two long messages embed the
 * absolute path of `connection.log` as `TempFiles` resolves it, so they are built on each call
 * rather than held as constants.
 */
package talvatra;

public final class ConnectionLogTexts {
  public static String getEnableLoggingTitle() {
    // The plain title passed through `Labels.withMnemonic`. The dialogs in
    // `EnableConnectionLogAction` use `getLoggingTitle` instead.
    return Labels.withMnemonic(getLoggingTitle());
  }

  public static String getLoggingDescription() {
    return "Enables connection logging of SVN connections.";
  }

  public static String getLoggingTitle() {
    return "Enable Connection Logging";
  }

  public static String getEnableNowPrompt() {
    return "Do you want to enable connection logging now?";
  }

  /**
   * The path shown must match the file `writeConnectionLog` opens; both resolve "connection.log"
   * through `TempFiles`.
   */
  public static String getEnableLoggingMessage() {
    return
      "With this option you will enable logging of SVN connections. This option should only " +
      "be used, when you have unexpected problems with SVN operations. The logged information " +
      "can contain important details for the analysis and solution of these problems. " +
      "The information will be logged to the file\n\n" + TempFiles.resolveFile("connection.log").getAbsolutePath() + "\n\n" +
      " If this file already exists, it will be overwritten, so you should make a backup if necessary.\n\n" +
      "After enabling this option, please (re-)perform the failing SVN operations, and send the resulting file" +
      " together with a detailed description of the problem to support@vendor.example.";
  }

  public static String getAlreadyEnabledMessage() {
    return "Connection logging is already enabled. Please (re-)perform the failing SVN operations, " +
            "and send the resulting file\n\n" + TempFiles.resolveFile("connection.log").getAbsolutePath() + "\n\n" +
            "together with a detailed description of the problem to support@vendor.example.";
  }

  public static String getEnableButtonText() {
    return "Enable";
  }
}
