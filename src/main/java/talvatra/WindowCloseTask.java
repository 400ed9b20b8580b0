/*
 * A task labelled Close whose run hands the closing to the holder given at construction.
 */
package talvatra;

/**
 * Closes a view's window.
 */
final class WindowCloseTask extends Task {
    private final MenuItemSourceHolder window;

    WindowCloseTask(MenuItemSourceHolder window) {
        this.window = window;
        setLabel("Close");
    }

    @Override
    public void run() {
        window.close();
    }
}
