package talvatra;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * A dialog window that shows one view and sizes itself from the view and the screen.
 */
public abstract class ScreenSizedWindow extends JDialog implements MenuItemSourceHolder {
    private final Task closeTask = new WindowCloseTask(this);

    protected ScreenSizedWindow(ParentWindow parent) {
        super(parent != null ? parent.getWindow() : null);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    /**
     * The size the window opens with.
     */
    protected abstract Dimension getDefaultSize();

    /**
     * The size the content asks for.
     */
    protected Dimension computePreferredSize() {
        pack();
        return getSize();
    }

    /**
     * Fills the window with the view and shows it.
     */
    public void initialize(ActionContext context) {
        ViewWindows.install(this, this, context);
        ViewWindows.show(this, getDefaultSize());
    }

    public Task getTask() {
        return closeTask;
    }

    public Window getWindow() {
        return this;
    }

    public void close() {
        dispose();
    }

    /**
     * The window menu of this window lists the open windows.
     */
    public MenuCallback getMenuSettings() {
        return new WindowMenu(this);
    }
}
