/*
 * Wraps a progress display so its start can be posted to the event thread.
 */
package talvatra;

/**
 * Starts a progress display.
 */
final class ProgressStart implements Runnable {
    private final Progress progress;

    ProgressStart(Progress progress) {
        this.progress = progress;
    }

    public void run() {
        progress.start();
    }
}
