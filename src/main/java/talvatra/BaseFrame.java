package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;

/**
 * A top-level application window built in steps by its subclass: tool bar, content and menu
 * bar, then initialize and postCreate. Closing asks canClose first; the window keeps its
 * placement in the window settings.
 */
public abstract class BaseFrame implements FrameContext, DockingHost {
    private final JFrame frame;
    private final String baseTitle;
    private JPanel rootPanel;
    private WindowSettings placement;
    private boolean disposed;

    protected BaseFrame(String title) {
        baseTitle = title;
        frame = new JFrame(title);
        frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new CloseListener(this));
    }

    @NotNull
    protected abstract JComponent createContent(Container rootComponent);

    @NotNull
    protected abstract JMenuBar createMenuBar();

    /**
     * The tool bar above the content; none unless the subclass gives one.
     */
    protected JComponent createProjectToolBar(Container rootComponent) {
        return null;
    }

    /**
     * Runs after the content and menu bar exist, before postCreate.
     */
    protected void initialize() {
    }

    protected void postCreate(Container container) {
    }

    /**
     * Closes the project shown in the window, leaving the window open.
     */
    public abstract void closeView();

    public void closeProject() {
        closeView();
    }

    /**
     * Builds tool bar, content and menu bar; every field they read must be set before.
     */
    protected final void buildFrame() {
        rootPanel = new JPanel(new BorderLayout());
        JComponent toolBar = createProjectToolBar(rootPanel);
        if (toolBar != null) {
            rootPanel.add(toolBar, BorderLayout.NORTH);
        }
        JComponent content = createContent(rootPanel);
        rootPanel.add(content, BorderLayout.CENTER);
        frame.setContentPane(rootPanel);
        frame.setJMenuBar(createMenuBar());
        initialize();
        postCreate(rootPanel);
    }

    /**
     * Restores the placement stored in settings, which keeps the placement when the window is
     * closed.
     */
    protected final void setPanel(WindowSettings settings) {
        placement = settings;
        if (settings == null) {
            return;
        }
        Rectangle bounds = settings.getBounds();
        if (bounds != null && bounds.width > 0 && bounds.height > 0) {
            frame.setBounds(bounds);
        }
        if (settings.isMaximized()) {
            frame.setExtendedState(frame.getExtendedState() | Frame.MAXIMIZED_BOTH);
        }
    }

    /**
     * Shows the window (restored when minimized), at its preferred size when no placement was
     * restored.
     */
    public void showFrame() {
        Rectangle bounds = placement != null ? placement.getBounds() : null;
        if (bounds == null || bounds.width <= 0 || bounds.height <= 0) {
            frame.setSize(getPreferredSize());
            frame.setLocationRelativeTo(null);
        }
        frame.setVisible(true);
        frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
        frame.toFront();
    }

    protected Dimension getPreferredSize() {
        return getBaseSize();
    }

    /**
     * The size the content asks for.
     */
    protected final Dimension getBaseSize() {
        return rootPanel != null ? rootPanel.getPreferredSize() : new Dimension(800, 600);
    }

    /**
     * The title is the window's title, preceded by the open project's name.
     */
    protected void updateTitle() {
        Project2 project = this instanceof ProjectHolder ? ((ProjectHolder) this).getProject() : null;
        frame.setTitle(project != null ? project.getName() + " - " + baseTitle : baseTitle);
    }

    public boolean canClose(boolean quit) {
        return !disposed;
    }

    /**
     * Stores the placement and closes the window.
     */
    protected void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        if (placement != null) {
            boolean maximized = (frame.getExtendedState() & Frame.MAXIMIZED_BOTH) != 0;
            placement.setMaximized(maximized);
            if (!maximized) {
                placement.setBounds(frame.getBounds());
            }
        }
        frame.dispose();
    }

    protected final boolean isFrameDisposed() {
        return disposed;
    }

    protected final BaseFrame getFrameContent() {
        return this;
    }

    /**
     * Lays the content out again after panels were added or removed.
     */
    public void refreshLayout() {
        if (rootPanel != null) {
            rootPanel.revalidate();
            rootPanel.repaint();
        }
    }

    public Container getDockingContainer() {
        return frame;
    }

    public JFrame getFrame() {
        return frame;
    }

    public Window getWindow() {
        return frame;
    }

    /**
     * Closes the window when the user closes it and the subclass agrees.
     */
    private static final class CloseListener extends WindowAdapter {
        private final BaseFrame owner;

        CloseListener(BaseFrame owner) {
            this.owner = owner;
        }

        public void windowClosing(WindowEvent e) {
            if (owner.canClose(false)) {
                owner.dispose();
            }
        }
    }
}
