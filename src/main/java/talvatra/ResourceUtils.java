package talvatra;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Finds where the program's resources lie.
 */
final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * The root of the class path entry (directory or jar) that holds the class, as a URL that
     * relative resource names can be resolved against.
     */
    static URL getLocation(Class type) {
        String classFile = "/" + type.getName().replace('.', '/') + ".class";
        URL url = type.getResource(classFile);
        if (url == null) {
            return null;
        }
        String text = url.toExternalForm();
        try {
            return new URL(text.substring(0, text.length() - classFile.length() + 1));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
