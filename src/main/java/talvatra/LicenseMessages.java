/*
 * Static user-facing strings for the licensing flow: button labels, purchase links, and the
 * abort-evaluation and restart texts. Several of them are composed from an edition flag or the
 * platform.
 */
package talvatra;

public final class LicenseMessages {
  public static String getExitNowLabel() { return "Exit Now"; }

  public static String getExitLaterLabel() { return "Exit Later"; }

  public static String getPurchaseUrl(String suffix) {
    // The suffix is appended as the query string exactly as given, with no encoding.
    return "http://www.vendor.example/purchase.html?" + suffix;
  }

  public static String getEnterpriseUrl(String suffix) {
    return "http://www.vendor.example/purchase-enterprise.html?" + suffix;
  }

  public static String getUpdateUrl(String licenseFile, String parameters) {
    return "http://www.vendor.example/purchase-update.html?licenseFile=" + licenseFile + '&' + parameters;
  }

  public static String getAbortEvaluationActionLabel() {
    // Derived from the plain label through Labels.toActionLabel, so a change to the abort label
    // changes both.
    return Labels.toActionLabel(getAbortEvaluationLabel());
  }

  public static String getAbortDescription() {
    return "Abort the free evaluation of TalvaTra Professional and downgrade to the free, time-unlimited, but feature-limited Foundation edition.";
  }

  public static String getAbortEvaluationLabel() {
    return "Abort Evaluation";
  }

  public static String getAbortEvaluationTitle() {
    return "Abort Evaluation";
  }

  public static String getContinueLabel() {
    return "Continue";
  }

  public static String getAbortConfirmation(boolean enterprise) {
    StringBuilder sb = new StringBuilder();
    sb.append("Are you sure to abort the evaluation of TalvaTra ");
    // Only two editions are told apart: true gives Enterprise and false gives Professional.
    sb.append(enterprise ? "Enterprise" : "Professional");
    sb.append("?");
    return sb.toString();
  }

  public static String getAbortProgressMessage(boolean enterprise) {
    StringBuilder sb = new StringBuilder();
    sb.append("Aborting the evaluation of TalvaTra ");
    sb.append(enterprise ? "Enterprise" : "Professional");
    sb.append(" will disable a lot of outstanding features and switch to the time-unlimited free Foundation version.\n\n");
    sb.append("Click '");
    sb.append(getContinueLabel());
    // The quoted button name comes from getContinueLabel, so renaming that label also updates this
    // text.
    sb.append("' to continue with the free evaluation.");
    return sb.toString();
  }

  public static String getRestartMessage() { return "TalvaTra has to be restarted for the license changes to take effect."; }

  public static String getRestartInstructions(ApplicationContext context) {
    final StringBuilder builder = new StringBuilder();

    builder.append("You can do that now or later");

    // On macOS the sentence ends right after 'later'. Elsewhere it names the preferences entry, as
    // in 'You can do that now or later by using <preferences text>.'
    if (!Platform.isMacOs()) {
      builder.append(" by using ");
      builder.append(context.getText(MessageKey.PREFERENCES));
    }

    builder.append(".");

    return builder.toString();
  }
}
