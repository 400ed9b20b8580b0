/*
 * Handles link events of an HTML pane: an activated link is opened in the system browser when the
 * desktop can browse, and failures are only logged.
 */
package talvatra;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a clicked link of an HTML pane in the desktop's browser.
 */
final class HyperlinkHandler implements HyperlinkListener {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.ui");

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Hover enter and exit events are ignored, and so is a link with no URL.
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null) {
            return;
        }
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            return;
        }
        try {
            Desktop.getDesktop().browse(e.getURL().toURI());
        } catch (IOException | URISyntaxException ex) {
            LOG.warn("Cannot open " + e.getURL() + ": " + ex.getMessage());
        }
    }
}
