package talvatra;

// Adapts a CancelPolicy to the SVN status cancel-check contract.
class CancelCheckAdapter implements com.miratra.svn.status.CancelChecker {
    private final CancelPolicy cancelPolicy;

    public CancelCheckAdapter(CancelPolicy cancelPolicy) {
        this.cancelPolicy = cancelPolicy;
    }

    public boolean shouldCancel() {
        // A stop request cancels the scan like a user cancel; scanLocal tells the two apart
        // afterwards.
        return this.cancelPolicy.isStopped() || this.cancelPolicy.isCancelled();
    }
}
