/*
 * Fixed English strings for the revert action and its confirmation dialog.
 */
package talvatra;

public final class RevertTexts {

  public static String getTitle() {
    return Labels.get(getRevertLabel());
  }

  public static String getShortTitle() {
    return getRevertLabel();
  }

  public static String getDescription() {
    return "Revert local changes.";
  }

  public static String getRevertLabel() {
    return "Revert";
  }

  /**
   * Uses the singular only for a count of exactly 1: 1 gives "...of 1 entry?", while 0 and 3 give
   * "...of 0 entries?" and "...of 3 entries?".
   */
  public static String buildConfirmation(int count) {
    StringBuilder text = new StringBuilder();
    text.append("Are you sure to revert the local changes of ");
    text.append(count);
    if (count != 1) {
      text.append(" entries");
    }
    else {
      text.append(" entry");
    }
    text.append("?");
    return text.toString();
  }

  public static String getKeepHint() {
    // Builds the hint around the button label from Labels.getButtonLabel.
    return "Click " + Labels.getButtonLabel() + " to keep your local modifications.";
  }

  public static String getButtonText() {
    return "Revert";
  }

  public static String getDefaultButtonText() {
    // The default button uses the same text as the revert button.
    return getButtonText();
  }

  public static String getActionName() {
    return "Revert local changes";
  }

  public static String getDirectoryPrompt() {
    return "Select from what directories local changes should be reverted to their repository values.";
  }
}
