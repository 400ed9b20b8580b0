/*
 * Switches the transfer panel back to its empty bar container; TransferStatusPanel.reset posts it.
 */
package talvatra;

class ProgressReset implements Runnable {
    final TransferStatusPanel panel;

    ProgressReset(TransferStatusPanel panel) {
        this.panel = panel;
    }

    public void run() {
        this.panel.progressBar.setCurrent(this.panel.barContainer);
    }
}
