package com.miratra.openapi.talvatra.thread;

/**
 * Runs a plug-in's jobs: in the background, or in a progress dialog that the caller waits for.
 */
public interface JobExecutor {
    void executeAsync(IJob job);

    /**
     * Runs the job while a progress dialog with the title is shown, and returns when it is done.
     */
    void executeWait(String title, IJob job);
}
