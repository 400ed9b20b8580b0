package talvatra;

/**
 * The dispatcher of the project window: the program's key map, with dialogs over the window.
 */
final class DispatcherImpl implements Dispatcher {
    private final MainFrame frame;
    private final ActionRegistry parent;

    DispatcherImpl(MainFrame frame, ActionRegistry parent) {
        this.frame = frame;
        this.parent = parent;
    }

    public Accelerator getKeyMap() {
        return frame.environment.getDispatcher().getKeyMap();
    }

    public Accelerators getAccelerators() {
        return frame.environment.getDispatcher().getAccelerators();
    }
}
