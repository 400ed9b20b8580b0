package talvatra;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * A top-level frame that shows one view and sizes itself from the view and the screen.
 */
public abstract class FrameBase extends JFrame implements MenuItemSourceHolder {
    private final FrameContext context;
    private final Task closeTask = new WindowCloseTask(this);

    protected FrameBase(FrameContext context) {
        this.context = context;
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    }

    protected abstract Dimension getDefaultSize();

    protected Dimension computePreferredSize() {
        pack();
        return getSize();
    }

    /**
     * The main-window controller this frame was opened for; may be null.
     */
    public FrameContext getContext() {
        return context;
    }

    /**
     * Fills the frame with the view and shows it.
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

    /**
     * The main-window controller of the project this frame was opened for.
     */
    @Override
    public Object getProject() {
        return context;
    }
}
