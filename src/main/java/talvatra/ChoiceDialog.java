package talvatra;

import java.awt.Desktop;
import java.net.URI;

/**
 * Tells the user about a problem and offers to open a web page about it in the browser; usable
 * from any thread.
 */
final class ChoiceDialog {
    private static final Logger LOG = LoggerFactory.getLogger(LogNames.getLicenseLog());

    private ChoiceDialog() {
    }

    /**
     * Shows the message with a button of the given label that opens the URL, and Cancel.
     *
     * @return true when the user chose to open the page
     */
    static boolean ask(final String title, final String message, final String details, final String buttonLabel,
                       final String url, final boolean warning, final ParentWindow parent) {
        Boolean open = (Boolean) Initializer.invokeAndWait(new Producible() {
            public Object produce() {
                return Boolean.valueOf(Dialogs.confirm(title, message, details, buttonLabel, warning, parent));
            }
        });
        if (open.booleanValue()) {
            browse(url);
        }
        return open.booleanValue();
    }

    static void browse(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            LOG.error("Could not open " + url + " in the browser", e);
        }
    }
}
