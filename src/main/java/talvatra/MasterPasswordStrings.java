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
}
