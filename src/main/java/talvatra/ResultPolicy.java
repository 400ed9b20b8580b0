package talvatra;

/**
 * What happens when a background job fails. DEFAULT logs the failure, as an error unless the job
 * was cancelled.
 */
final class ResultPolicy {
    static final ResultPolicy DEFAULT = new ResultPolicy();

    private static final Logger LOG = LoggerFactory.getLogger("talvatra.job");

    private ResultPolicy() {
    }

    void handle(Job job, RuntimeException failure) {
        if (failure instanceof CancelledException) {
            LOG.info(job + " cancelled");
        } else {
            LOG.error(job + " failed", failure);
        }
    }
}
