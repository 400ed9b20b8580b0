package talvatra;

import java.io.IOException;

/**
 * The status cache reported that it failed. It tells when the failure happened, so the same
 * failure is shown to the user only once.
 */
public final class StatusCacheException extends IOException {
    private final long timestamp;
    private final String details;

    public StatusCacheException(String message, String details, long timestamp) {
        super(message);
        this.details = details;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Null when the cache gave no details.
     */
    public String getDetails() {
        return details;
    }
}
