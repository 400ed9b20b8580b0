package talvatra;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Resolves the page names of the help contents to URLs below a base location.
 */
final class HelpResourceLoader {
    private final URL location;

    HelpResourceLoader(URL location) {
        this.location = location;
    }

    /**
     * The URL of a help page; null when the name cannot be made into one.
     */
    URL getPage(String name) {
        try {
            return location != null ? new URL(location, name) : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
