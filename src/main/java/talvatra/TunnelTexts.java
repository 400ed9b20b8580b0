/*
 * Fixed English texts of the tunnel editor and of tunnel failures. TunnelManager uses the failure
 * texts when a tunnel name is not found, when the command exits before the port opens, and when
 * the port stays closed for the whole start timeout.
 */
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

    static String getUnknownTunnel(String name) {
        return "There is no tunnel named '" + name + "'.";
    }

    static String getTunnelEnded(int exitCode) {
        return "The tunnel command ended with exit code " + exitCode + ".";
    }

    /**
     * The port is the local port that waitForPort probed on the loopback address.
     */
    static String getTunnelTimeout(int port) {
        return "The tunnel did not open local port " + port + " in time.";
    }

    static String getTunnelFailedTitle() {
        return "Tunnel";
    }

    static String getTunnelFailed(String name) {
        return "The tunnel '" + name + "' could not be opened.";
    }
}
