/*
 * Runs IJob instances through the application's job context. They are either queued in the
 * background with the default commit option and normal priority, or run inside a progress dialog
 * titled by the caller.
 */
package talvatra;

import com.miratra.openapi.talvatra.thread.IJob;
import com.miratra.openapi.talvatra.thread.JobExecutor;

public final class JobExecutorImpl implements JobExecutor {
	private final AppContext jobs;

	private final ParentWindow parentWindow;

	public JobExecutorImpl(final AppContext jobs,
			final ParentWindow parentWindow) {
		this.jobs = jobs;
		this.parentWindow = parentWindow;
	}

	/**
	 * Returns right after submitting, with no result reported back.
	 */
	public void executeAsync(final IJob job) {
		this.jobs.submit(new QueuedJob(new ExecutableJob(job),
				DefaultCommitOption.DEFAULT, TaskPriority.NORMAL));
	}

	public void executeWait(final String title, final IJob job) {
		ProgressDialogs.run(new ExecutableJob(job), this.jobs, title, false,
				this.parentWindow);
	}
}
