package talvatra;

/**
 * The panels of the project window: the directory tree and file table in the main area and the
 * docked output, transactions and changes panels. A command whose id is a panel's key is titled
 * like the panel.
 */
final class ViewGroup extends PaneGroup implements FrameRegistry, CommandSource {
    public void register(DockablePanel panel) {
        register(panel.getKey(), panel, panel.getTitleComponents(), panel.getFilterComponents());
    }

    public void open(String key) {
        focus(key);
    }

    public String getTitle(ActionModel action) {
        Object pane = getPane(action.getId());
        return pane instanceof DockablePanel ? ((DockablePanel) pane).getTitle() : null;
    }
}
