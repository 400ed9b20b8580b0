package talvatra;

import org.tmatesoft.svn.core.SVNCancelException;

/**
 * A local status scan that the user cancelled.
 */
public final class ScanCancelledException extends CancelledException {
    public ScanCancelledException(SVNCancelException cause) {
        super(cause);
    }
}
