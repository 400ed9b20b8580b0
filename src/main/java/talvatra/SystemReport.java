package talvatra;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.tmatesoft.svn.util.Version;

/**
 * Describes the system the program runs on, line by line, for logs that are sent in with
 * problem reports.
 */
final class SystemReport {
    private SystemReport() {
    }

    static List lines() {
        List lines = new ArrayList();
        lines.add("Java " + System.getProperty("java.version") + " by " + System.getProperty("java.vendor")
                + " (" + System.getProperty("java.vm.name") + ")");
        lines.add("Operating system " + System.getProperty("os.name") + " " + System.getProperty("os.version")
                + " (" + System.getProperty("os.arch") + ")");
        lines.add("SVNKit " + Version.getVersionString());
        lines.add("Default charset is " + Charset.defaultCharset().name() + ", locale is " + Locale.getDefault() + ".");
        return lines;
    }
}
