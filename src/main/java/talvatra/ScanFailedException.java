package talvatra;

/**
 * A local status scan was stopped by the status client, which gave a reason and details.
 */
public final class ScanFailedException extends ScanException {
    private final String detail;

    public ScanFailedException(String reason, String detail) {
        super(reason, null);
        this.detail = detail;
    }

    public String getDetail() {
        return detail;
    }
}
