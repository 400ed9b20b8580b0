package talvatra;

/**
 * The presenter of a report window: binds the window's commands to their tasks in the window's
 * menu context, whose key strokes it switches on while the window is open.
 */
abstract class ViewBase {
    private final String title;
    private final MenuContext menuContext;
    private final Accelerator accelerator;

    protected ViewBase(String title, MenuContext menuContext, Accelerator accelerator) {
        this.title = title;
        this.menuContext = menuContext;
        this.accelerator = accelerator;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The tasks of the window's commands, for its menus and tool bar.
     */
    public MenuContext getMenuContext() {
        return menuContext;
    }

    public Accelerator getAccelerator() {
        return accelerator;
    }

    protected final void bind(ActionModel action, Task task) {
        menuContext.addAction(action, task);
    }

    /**
     * Gives the bound tasks their key strokes.
     */
    public void initialize() {
        menuContext.activate();
    }

    public void release() {
        menuContext.deactivate();
    }
}
