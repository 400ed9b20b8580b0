package talvatra;

import java.io.File;

/**
 * The working-copy root directory that a status scan runs below; entry paths of the scanned
 * items are relative to it.
 */
public final class ScanRoot extends PathScheme {
    public ScanRoot(File root, String displayName) {
        super(root, displayName);
    }
}
