/*
 * Builds the program's version and build date once and caches them for all callers. The first call
 * to current() runs load(), which reads the properties resource and then falls back step by step:
 * a missing version becomes the package's implementation version or "development", and a missing
 * or unparsable date becomes the modification time of the location the classes were loaded from.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.security.CodeSource;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * The program's version and build date, read from the resource talvatra/build.properties (keys
 * "version" and "build-date" as yyyy-MM-dd). Without the resource the version is the package's
 * implementation version and the build date the time the program's classes were written.
 */
public final class ProductInfo {
    /**
     * Set by the first call to current() and never replaced; reads and writes are guarded by the
     * class lock.
     */
    private static ProductInfo current;

    private final String version;
    private final Date buildDate;

    private ProductInfo(String version, Date buildDate) {
        this.version = version;
        this.buildDate = buildDate;
    }

    /**
     * Synchronized, so callers that race on the first call still trigger only one load.
     */
    public static synchronized ProductInfo current() {
        if (current == null) {
            current = load();
        }
        return current;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Null when the build date is not known.
     */
    public Date getBuildDate() {
        return buildDate;
    }

    private static ProductInfo load() {
        Properties properties = new Properties();
        InputStream in = ProductInfo.class.getResourceAsStream("/talvatra/build.properties");
        if (in != null) {
            try {
                // The inner finally closes the stream even when reading fails.
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                // A read that failed partway may have filled some keys, so all are dropped and
                // both values fall back as if the resource were absent.
                properties.clear();
            }
        }
        String version = properties.getProperty("version");
        if (version == null) {
            Package pkg = ProductInfo.class.getPackage();
            // Without a manifest entry, e.g. when run from unpacked classes, the version becomes
            // "development".
            version = pkg != null && pkg.getImplementationVersion() != null ? pkg.getImplementationVersion() : "development";
        }
        Date buildDate = null;
        String date = properties.getProperty("build-date");
        if (date != null) {
            try {
                buildDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
            } catch (ParseException e) {
                // An unparsable date falls through to the code's file time below.
                buildDate = null;
            }
        }
        if (buildDate == null) {
            buildDate = codeDate();
        }
        return new ProductInfo(version, buildDate);
    }

    private static Date codeDate() {
        try {
            CodeSource source = ProductInfo.class.getProtectionDomain().getCodeSource();
            if (source != null) {
                // The location is a jar file or a class directory; its last-modified time stands
                // in for the build date.
                File file = new File(source.getLocation().toURI());
                if (file.exists()) {
                    return new Date(file.lastModified());
                }
            }
        } catch (URISyntaxException | SecurityException e) {
            // A location that is not a valid URI, or a denied lookup, leaves the build date
            // unknown.
            return null;
        }
        return null;
    }
}
