/*
 * A task that, when run, asks a docking panel to show the frame under a fixed key. The panel
 * activates and focuses that frame if it exists, or asks its frame registry to open it.
 */
package talvatra;

public final class ActivateFrameAction extends Task {

    private final String key;
    private final DockingPanel dockingLayout;

    public ActivateFrameAction(String key, DockingPanel dockingLayout) {
        if (key == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        if (dockingLayout == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        this.key = key;
        this.dockingLayout = dockingLayout;
    }

    @Override
    public void run() {
        dockingLayout.showFrame(key);
    }
}
