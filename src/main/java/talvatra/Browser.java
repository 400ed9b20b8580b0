package talvatra;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * Opens web addresses in the system's default browser.
 */
final class Browser {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.browser");

    private Browser() {
    }

    /**
     * Returns false when there is no browser to use or the address cannot be opened.
     */
    public static boolean open(String url) {
        if (url == null || !Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            return false;
        }
        try {
            Desktop.getDesktop().browse(new URI(url));
            return true;
        } catch (IOException | URISyntaxException | UnsupportedOperationException | SecurityException e) {
            LOG.warn("Cannot open " + url, e);
            return false;
        }
    }
}
