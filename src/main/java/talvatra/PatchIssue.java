/*
 * Records one file the patch could not apply, as its working copy path, a one-line message and
 * optional multi-line details. details is null when no further explanation exists.
 */
package talvatra;

class PatchIssue {
    private final EntryPath workingCopy;
    private final String message;
    private final String details;

    public PatchIssue(final EntryPath workingCopy, final String message, final String details) {
        this.workingCopy = workingCopy;
        this.message = message;
        this.details = details;
    }

    public EntryPath getWorkingCopy() {
        return this.workingCopy;
    }

    public String getMessage() {
        return this.message;
    }

    public String getDetails() {
        return this.details;
    }
}
