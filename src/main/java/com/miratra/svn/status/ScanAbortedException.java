package com.miratra.svn.status;

import org.tmatesoft.svn.core.SVNCancelException;

/**
 * Ends a status scan early because its cancel checker asked for it; the reason and detail say
 * why, for a scan that was stopped rather than cancelled by the user.
 */
public final class ScanAbortedException extends SVNCancelException {
    private final String reason;
    private final String detail;

    public ScanAbortedException(String reason, String detail) {
        super();
        this.reason = reason;
        this.detail = detail;
    }

    public String getReason() {
        return reason;
    }

    public String getDetail() {
        return detail;
    }
}
