package talvatra;

/**
 * Texts of buttons that act on a settings page.
 */
final class ActionLabels {
    private ActionLabels() {
    }

    static String getDefaultsLabel() {
        return "Defaults";
    }
}
