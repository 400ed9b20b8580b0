package talvatra;

import java.io.File;

/**
 * Drops the cached statuses of one directory when the file monitor reports a change there.
 */
final class StateInvalidator implements FileChangeListener {
    private final ServerStateProvider provider;
    private final File dir;

    StateInvalidator(ServerStateProvider provider, File dir) {
        this.provider = provider;
        this.dir = dir;
    }

    public void fileChanged(FileChangeEvent event) {
        provider.invalidate(dir, this);
    }
}
