package talvatra;

/**
 * Runs a background job for a view, which shows it as busy meanwhile.
 */
public interface JobExecutor {
    void runJob(Job job);
}
