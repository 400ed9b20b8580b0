package talvatra;

/**
 * Texts of the add options dialog.
 */
final class RecursionTexts {
    private RecursionTexts() {
    }

    static String title() {
        return "Add";
    }

    static String subtitle() {
        return "Choose how deep the selected directories are added.";
    }
}
