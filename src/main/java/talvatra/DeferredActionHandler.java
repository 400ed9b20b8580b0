/*
 * Defers showing the checker's frame through Initializer.invokeLater, and returns true only when
 * that was scheduled.
 */
package talvatra;

class DeferredActionHandler implements ActionHandler {

    final FrameDisplayer checker;
    final Application app;

    DeferredActionHandler(final Application app, final FrameDisplayer checker) {
        this.app = app;
        this.checker = checker;
    }

    public boolean handle() {

        if (checker != null && checker.isLoaded()) {
            Initializer.invokeLater(new DeferredRunnable(this));
            return true;
        }

        // With a null or unloaded checker nothing is scheduled, and false tells the caller to take
        // another path.
        return false;
    }

}
