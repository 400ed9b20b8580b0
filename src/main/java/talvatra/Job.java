package talvatra;

/**
 * Work that runs in the background, reporting progress and checking for cancellation.
 */
public interface Job {
    void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor);
}
