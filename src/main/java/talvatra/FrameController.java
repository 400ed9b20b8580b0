package talvatra;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

/**
 * Base of a tool window such as the repository browser: builds its content, menus and tool bar
 * when the window is shown, and keeps one parent window for its dialogs from the start.
 */
public abstract class FrameController extends ActionContext {
    private final ParentWindow frameParent = new ParentWindow();
    private final AppWindow window = new AppWindow(this);
    private String title;

    protected FrameController(ParentWindow parent, @NotNull DialogPresenter presenter) {
        super(parent, presenter);
        if (parent != null) {
            frameParent.setComponent(parent.getComponent());
        }
    }

    @NotNull
    protected abstract JComponent buildComponent(Container parent);

    /**
     * Creates the menus; runs once, before the menu bar and the tool bar are built.
     */
    protected void initMenus() {
    }

    protected JMenuBar buildMenuBar() {
        return null;
    }

    protected JComponent buildToolBar(Container parent) {
        return null;
    }

    /**
     * Runs once the window shows the content.
     */
    protected void onAdded(Container window) {
    }

    /**
     * Runs after the window was opened.
     */
    protected void onStart() {
    }

    /**
     * Runs when the window closes.
     */
    protected void onDispose() {
    }

    public boolean canClose(boolean force) {
        return true;
    }

    /**
     * Opens the window in front of the given one.
     */
    protected void onSelect(ParentWindow parentWindow) {
        if (parentWindow != null && getParentWindow().getComponent() == null) {
            frameParent.setComponent(parentWindow.getComponent());
        }
        show();
        onStart();
    }

    public AppWindow getWindow() {
        return window;
    }

    /**
     * The parent of this window's dialogs; it is the window itself once it is shown.
     */
    public ParentWindow getParentWindow() {
        return frameParent;
    }

    public void setTitle(String title) {
        this.title = title;
        Window shown = window.getWindow();
        if (shown instanceof Frame) {
            ((Frame) shown).setTitle(title);
        } else if (shown instanceof JDialog) {
            ((JDialog) shown).setTitle(title);
        }
    }

    public String getTitle() {
        return title;
    }

    @NotNull
    protected final JComponent createTree(Container parent) {
        return buildComponent(parent);
    }

    protected final JMenuBar createMenuBar() {
        return buildMenuBar();
    }

    protected final JComponent createToolBarPanel(Container parent) {
        return buildToolBar(parent);
    }

    protected void setParent(ParentWindow parent) {
        super.setParent(parent);
        frameParent.setComponent(parent != null ? parent.getComponent() : null);
    }

    /**
     * The window attaches the view before it asks for the menu bar; onAdded needs the menus, so
     * they are created here.
     */
    protected final void onAttach() {
        setTitle(title);
        initMenus();
        onAdded(window.getWindow());
    }

    protected final void onDetach() {
        onDispose();
    }
}
