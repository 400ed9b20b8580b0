/*
 * Supplies the fixed English texts for changing the master password and for asking for it: titles,
 * prompts, the three field labels and the error messages. The field labels go through
 * FormLabel.withColon and the action title through Labels.withEllipsis.
 */
package talvatra;

/**
 * Texts of the change master password action.
 */
final class MasterPasswordStrings {
    private MasterPasswordStrings() {
    }

    public static String getTitle() {
        return Labels.withEllipsis("Change Master Password");
    }

    public static String getDescription() {
        return "Change the master password that protects the stored passwords.";
    }

    public static String getPromptTitle() {
        return "Master Password";
    }

    public static String getPromptDescription() {
        return "Enter the master password that protects the stored passwords.";
    }

    public static String getCurrentLabel() {
        return FormLabel.withColon("Current password");
    }

    public static String getNewLabel() {
        return FormLabel.withColon("New password");
    }

    /**
     * Labels the second entry of the new password; getMismatchMessage is the text for when the two
     * new entries differ.
     */
    public static String getRepeatLabel() {
        return FormLabel.withColon("Repeat new password");
    }

    public static String getNotGivenMessage() {
        return "The master password was not given.";
    }

    public static String getWrongPasswordMessage() {
        return "The master password is wrong.";
    }

    public static String getMismatchMessage() {
        return "The new passwords do not match.";
    }
}
