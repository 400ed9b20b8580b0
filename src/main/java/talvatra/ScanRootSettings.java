package talvatra;

import org.jetbrains.annotations.NotNull;

public final class ScanRootSettings implements Copyable {
    private boolean scanRootOnly;

    public boolean isScanRootOnly() {
        return scanRootOnly;
    }

    public void setScanRootOnly(boolean scanRootOnly) {
        this.scanRootOnly = scanRootOnly;
    }

    public void writeSettings(@NotNull SettingsWriter w) {
        w.write("scanRootOnly", scanRootOnly);
    }

    public void readSettings(@NotNull Reader r) throws ReadException {
        scanRootOnly = r.read("scanRootOnly", scanRootOnly);
    }
}
