package talvatra;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

import org.jetbrains.annotations.NotNull;

/**
 * A view shown in a window of its own: it builds the window's content, menu bar and tool bar, and
 * is told when the window opens and closes. Dialogs it opens use its parent window.
 */
public abstract class ActionContext {
    private final DialogPresenter presenter;
    private ParentWindow parentWindow;
    private MenuItemSourceHolder frame;
    private String title;

    protected ActionContext(ParentWindow parentWindow, DialogPresenter presenter) {
        this.parentWindow = parentWindow;
        this.presenter = presenter;
    }

    /**
     * Builds the content of the window.
     */
    @NotNull
    protected abstract JComponent createTree(Container parent);

    /**
     * The menu bar, or null for none; built after onAttach.
     */
    protected JMenuBar createMenuBar() {
        return null;
    }

    /**
     * The tool bar, or null for none; built after onAttach.
     */
    protected JComponent createToolBarPanel(Container parent) {
        return null;
    }

    /**
     * Called once the content exists and the window is known.
     */
    protected void onAttach() {
    }

    /**
     * Called when the window closes.
     */
    protected void onDetach() {
    }

    /**
     * Moves to the next or previous page of the view; false when there is none.
     */
    public boolean switchPage(boolean forward) {
        return false;
    }

    /**
     * The title of the view's window; it follows when the window is shown.
     */
    public void setTitle(String title) {
        this.title = title;
        Window window = frame != null ? frame.getWindow() : null;
        if (window instanceof Frame) {
            ((Frame) window).setTitle(title);
        } else if (window instanceof java.awt.Dialog) {
            ((java.awt.Dialog) window).setTitle(title);
        }
    }

    public String getTitle() {
        return title;
    }

    protected void setParent(ParentWindow parent) {
        this.parentWindow = parent;
    }

    public ParentWindow getParentWindow() {
        return parentWindow;
    }

    /**
     * The window showing the view; null before it is shown and after it closed.
     */
    public MenuItemSourceHolder getFrame() {
        return frame;
    }

    public boolean isShowing() {
        return frame != null;
    }

    /**
     * Opens the view in a new window; does nothing while it is shown.
     */
    public void show() {
        if (frame == null) {
            presenter.showDialog(this);
        }
    }

    /**
     * Called by the window before it is shown.
     */
    void attach(MenuItemSourceHolder window) {
        this.frame = window;
        if (title != null) {
            setTitle(title);
        }
        setParent(new ParentWindow(window.getWindow()));
        onAttach();
    }

    /**
     * Called by the window when it is closed.
     */
    void detach() {
        if (frame != null) {
            onDetach();
            frame = null;
        }
    }
}
