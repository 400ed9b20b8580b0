package talvatra;

import java.io.File;

/**
 * Accepts directories and the files named after a program, with or without an extension; e.g.
 * "svnadmin" accepts "svnadmin" and "svnadmin.exe".
 */
final class NameVerifier implements FilterPredicate {
    private final String programName;

    NameVerifier(String programName) {
        this.programName = programName;
    }

    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return programName.equalsIgnoreCase(dot > 0 ? name.substring(0, dot) : name);
    }
}
