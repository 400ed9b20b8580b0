/*
 * Forwards ProgressViewer calls to a ProgressMonitor: messages become status text, and progress
 * values are clamped before becoming the fraction.
 */
package talvatra;

import com.miratra.openapi.talvatra.thread.ProgressViewer;

class ProgressViewerAdapter implements ProgressViewer {
	private final ProgressMonitor progress;

	public ProgressViewerAdapter(final ProgressMonitor progress) {
		this.progress = progress;
	}

	public void setMessage(final String string) {
		this.progress.setStatus(string);
	}

	public void setProgress(double value) {
		// Example: 1.3 becomes 1 and -0.2 becomes 0.
		value = Math.max(0, Math.min(1, value));
		this.progress.setFraction(value);
	}
}
