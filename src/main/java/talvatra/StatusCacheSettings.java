package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Options of the Remote State refresh: which entries it scans (the scope), whether it looks for
 * locks and whether it descends into externals. Lock scanning is switched off by the scan itself
 * when the server does not support locks.
 */
public class StatusCacheSettings implements Copyable, ErrorTimestamp {
    private RecursionScope scope = RecursionScope.SELECTED_VIEW;
    private boolean remoteStateScanLocks = true;
    private boolean remoteStateScanExternals = true;
    /**
     * When the last status cache error was shown; not stored.
     */
    private long lastErrorTime;

    public long getLastErrorTime() {
        return lastErrorTime;
    }

    public void setLastErrorTime(long lastErrorTime) {
        this.lastErrorTime = lastErrorTime;
    }

    public RecursionScope getScope() {
        return scope;
    }

    /**
     * The same scope as getScope; the lock refresh asks for it under this name.
     */
    public RecursionScope getType() {
        return scope;
    }

    public void setScope(@NotNull RecursionScope scope) {
        this.scope = scope;
    }

    public boolean isRemoteStateScanLocks() {
        return remoteStateScanLocks;
    }

    public void setRemoteStateScanLocks(boolean remoteStateScanLocks) {
        this.remoteStateScanLocks = remoteStateScanLocks;
    }

    public boolean isRemoteStateScanExternals() {
        return remoteStateScanExternals;
    }

    public void setRemoteStateScanExternals(boolean remoteStateScanExternals) {
        this.remoteStateScanExternals = remoteStateScanExternals;
    }

    public void writeSettings(@NotNull SettingsWriter w) {
        RecursionScope.save(w, "remoteStateScope", scope);
        w.writeBoolean("remoteStateScanLocks", remoteStateScanLocks);
        w.writeBoolean("remoteStateScanExternals", remoteStateScanExternals);
    }

    /**
     * Missing keys keep the current values.
     */
    public void readSettings(@NotNull Reader r) {
        scope = RecursionScope.load(r, "remoteStateScope", scope);
        remoteStateScanLocks = r.readBoolean("remoteStateScanLocks", remoteStateScanLocks);
        remoteStateScanExternals = r.readBoolean("remoteStateScanExternals", remoteStateScanExternals);
    }
}
