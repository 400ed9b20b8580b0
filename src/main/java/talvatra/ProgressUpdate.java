/*
 * Applies a progress fraction. A zero or NaN value only updates the value holder, while any other
 * value first brings the content panel into view in place of the empty bar or the byte labels.
 */
package talvatra;

class ProgressUpdate implements Runnable {
    final double value;
    final TransferStatusPanel panel;

    ProgressUpdate(TransferStatusPanel panel, double value) {
        this.panel = panel;
        this.value = value;
    }

    public void run() {
        if (this.value != 0.0D && !Double.isNaN(this.value) && this.panel.progressBar.getCurrent() != this.panel.contentPanel) {
            this.panel.progressBar.setCurrent(this.panel.contentPanel);
        }

        this.panel.valueHolder.setFraction(this.value);
    }
}
