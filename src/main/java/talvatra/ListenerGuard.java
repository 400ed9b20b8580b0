/*
 * Wraps a Job so that the given ListenerGroup's endBatch runs after it, however it ends.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

final class ListenerGuard implements Job {
	private final Job delegate;
	private final ListenerGroup cleanup;

	public ListenerGuard(@NotNull Job job, @NotNull ListenerGroup group) {
		if (job == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else if (group == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		} else {
			this.delegate = job;
			this.cleanup = group;
		}
	}

	public void execute(@NotNull ProgressMonitor progress, @NotNull CancelMonitor monitor) {
		if (progress == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else if (monitor == null) {
			throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
		} else {
			try {
				this.delegate.execute(progress, monitor);
			} catch (ProgressHelper e) {
				return;
			} finally {
				this.cleanup.endBatch();
			}

		}
	}
}
