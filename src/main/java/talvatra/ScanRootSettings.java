package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The refresh settings of a project: the Remote State options it shares with the global refresh
 * settings, plus whether a refresh scans only the root.
 */
public final class ScanRootSettings extends StatusCacheSettings {
    private boolean scanRootOnly;

    public boolean isScanRootOnly() {
        return scanRootOnly;
    }

    public void setScanRootOnly(boolean scanRootOnly) {
        this.scanRootOnly = scanRootOnly;
    }

    @Override
    public void writeSettings(@NotNull SettingsWriter w) {
        super.writeSettings(w);
        w.write("scanRootOnly", scanRootOnly);
    }

    @Override
    public void readSettings(@NotNull Reader r) throws ReadException {
        super.readSettings(r);
        scanRootOnly = r.read("scanRootOnly", scanRootOnly);
    }
}
