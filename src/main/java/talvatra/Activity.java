package talvatra;

/**
 * A piece of work a window shows while it runs: its progress, and at the end whether it
 * succeeded with a message (null for none).
 */
interface Activity extends TaskHandle {
    void setProgress(double fraction);

    void finish(String message, boolean succeeded);
}
