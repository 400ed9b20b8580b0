/*
 * Adapts an IJob to the local Job interface; only the progress monitor reaches the job, wrapped as
 * a ProgressViewer.
 */
package talvatra;

import com.miratra.openapi.talvatra.thread.IJob;

import org.jetbrains.annotations.NotNull;

class ExecutableJob implements Job {
	private final IJob job;

	public ExecutableJob(final IJob job) {
		this.job = job;
	}

	public void execute(final @NotNull ProgressMonitor monitor,
			final @NotNull CancelMonitor cancel) {
		this.job.execute(new ProgressViewerAdapter(monitor));
	}
}
