/*
 * Connects two progress interfaces to one delegate ProgressMonitor. Progress and message calls go
 * to the delegate's setFraction and setStatus, while the running and cancellation flags live in a
 * private ProgressState. setStatus and setFraction pass through setMessage and setProgress, so a
 * subclass that overrides those two sees calls from either interface.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractProgressMonitor implements ProgressReporter, ProgressMonitor {
	private final ProgressState progressState;
	private final ProgressMonitor delegate;

	public AbstractProgressMonitor(@NotNull ProgressMonitor delegate) {
		if (delegate == null) {
			throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
		} else {
			this.progressState = new ProgressState(true);
			this.delegate = delegate;
		}
	}

	public void setProgress(double progress) {
		this.delegate.setFraction(progress);
	}

	public void setMessage(String message) {
		this.delegate.setStatus(message);
	}

	public void setStatus(String status) {
		setMessage(status);
	}

	public void setFraction(double fraction) {
		setProgress(fraction);
	}

	public void reset() {
		// Order: stop running, finish the state, then clear the delegate's status by passing null.
		this.setRunning(false);
		this.progressState.finish();
		this.setMessage(null);
	}

	public boolean isRunning() {
		return this.progressState.isRunning();
	}

	public void setRunning(boolean flag) {
		this.progressState.setRunning(flag);
	}

	public boolean isCancelled() {
		return this.progressState.isCancelled();
	}

	/**
	 * Cancelling disables the cancel task; clearing makes the state ready for the next job.
	 */
	public void setCancelled(boolean cancelled) {
		if (cancelled) {
			this.progressState.cancel();
		} else {
			this.progressState.reset();
		}
	}

	public Task getResult() {
		return this.progressState.getResult();
	}

	/**
	 * Has the same effect on the state as setCancelled(false); the running flag and the delegate's
	 * status are left alone.
	 */
	public void finish() {
		this.progressState.reset();
	}
}
