package talvatra;

import java.util.Arrays;
import java.util.List;

/**
 * The tunnel commands offered in the tunnel editor's command field.
 */
final class TunnelCommandPresets {
    private TunnelCommandPresets() {
    }

    static List getCommands() {
        if (Platform.isWindows()) {
            return Arrays.asList("plink.exe", "ssh.exe");
        }
        return Arrays.asList("ssh", "/usr/bin/ssh");
    }
}
