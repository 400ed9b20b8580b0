package talvatra;

/**
 * A local status scan that was stopped before it was done, with the reason and its detail.
 */
public final class ScanFailedException extends LockException {
    private final String detail;

    public ScanFailedException(String reason, String detail) {
        super(reason, null);
        this.detail = detail;
    }

    public String getDetail() {
        return detail != null ? detail : getMessage();
    }
}
