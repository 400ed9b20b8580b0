/*
 * Callback bound to one CommandListener; its call() only passes an empty string to
 * Diagnostics.report.
 */
package talvatra;

class CommandCallback implements Callback {
    final CommandListener listener;

    CommandCallback(CommandListener listener) {
        this.listener = listener;
    }

    public void call() {
        Diagnostics.report("");
    }
}
