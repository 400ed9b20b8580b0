package talvatra;

/**
 * A local status scan stopped because the user cancelled it.
 */
public final class ScanCancelledException extends ScanException {
    public ScanCancelledException(Exception cause) {
        super("The scan was cancelled.", cause);
    }
}
