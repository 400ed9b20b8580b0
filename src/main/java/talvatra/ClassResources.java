package talvatra;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.CodeSource;

/**
 * Locates resources and the code of classes.
 */
final class ClassResources {
    private ClassResources() {
    }

    /**
     * The class-path name of a resource in the package of the class, without a leading slash, as
     * ClassLoader.getResource takes it: "talvatra/x.properties".
     */
    static String getResourcePath(Class type, String name) {
        String packageName = type.getPackage() != null ? type.getPackage().getName() : "";
        return packageName.length() == 0 ? name : packageName.replace('.', '/') + "/" + name;
    }

    /**
     * The jar file or classes directory the class was loaded from, or null when unknown.
     */
    static File getLocation(Class type) {
        CodeSource source = type.getProtectionDomain().getCodeSource();
        URL location = source != null ? source.getLocation() : null;
        if (location == null || !"file".equals(location.getProtocol())) {
            return null;
        }
        try {
            return new File(location.toURI());
        } catch (URISyntaxException e) {
            return new File(location.getPath());
        }
    }
}
