package talvatra;

/**
 * Something that runs jobs in the background and shows their outcome: it supplies the monitors
 * a job reports to and is told when the job ended.
 */
interface ResultSource {
    ProgressMonitor getProgressMonitor();

    CancelMonitor getCancelMonitor();

    /**
     * @param failure null when the job completed
     */
    void jobFinished(Job job, RuntimeException failure);
}
