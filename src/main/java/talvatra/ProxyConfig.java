/*
 * Holds the two executable files chosen for the repository setup wizard and persists them through
 * the settings writer and reader under the keys "svnserve" and "svnadmin".
 */
package talvatra;

import java.io.File;

/**
 * The svnserve and svnadmin executables that the repository setup wizard runs; null where not
 * chosen yet.
 */
final class ProxyConfig implements Copyable {
    private File svnserveFile;
    private File svnadminFile;

    File getSvnserveFile() {
        return svnserveFile;
    }

    void setSvnserveFile(File svnserveFile) {
        this.svnserveFile = svnserveFile;
    }

    File getSvnadminFile() {
        return svnadminFile;
    }

    void setSvnadminFile(File svnadminFile) {
        this.svnadminFile = svnadminFile;
    }

    public void writeSettings(SettingsWriter writer) {
        writer.writeFile("svnserve", svnserveFile);
        writer.writeFile("svnadmin", svnadminFile);
    }

    public void readSettings(Reader reader) {
        // Each read passes the current file as the default, so a key missing from the settings
        // leaves that field unchanged.
        svnserveFile = reader.readFile("svnserve", svnserveFile);
        svnadminFile = reader.readFile("svnadmin", svnadminFile);
    }
}
