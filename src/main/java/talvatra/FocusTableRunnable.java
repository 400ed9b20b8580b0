/*
 * Runnable that asks the change table for keyboard focus; applyChanges queues it after selecting a
 * row again.
 */
package talvatra;

class FocusTableRunnable implements Runnable {
    final BaseTable table;
    final FileChangesPanel owner;

    FocusTableRunnable(FileChangesPanel panel, BaseTable t) {
        owner = panel;
        table = t;
    }

    public void run() {
        table.requestFocusInWindow();
    }
}
