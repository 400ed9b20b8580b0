package talvatra;

/**
 * Texts of the tunnel editor.
 */
final class TunnelTexts {
    private TunnelTexts() {
    }

    static String getNameLabel() {
        return "Name:";
    }

    static String getCommandLabel() {
        return "Command:";
    }

    static String getParametersLabel() {
        return "Parameters:";
    }

    static String getDialogTitle() {
        return "Tunnel";
    }
}
