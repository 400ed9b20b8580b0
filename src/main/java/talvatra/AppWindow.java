package talvatra;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The window of a frame controller as its menus and actions see it: the close, exit and help
 * tasks, the wait cursor, and the "windows" menu item that lists the open windows.
 */
public final class AppWindow implements ActionHost, MenuCallback {
    private final FrameController owner;

    AppWindow(FrameController owner) {
        this.owner = owner;
    }

    public Task getCloseAction() {
        return new CloseTask(this);
    }

    /**
     * Asks every open window to close, as its own close button would.
     */
    public Task getExitAction() {
        return new ExitTask();
    }

    public Task getHelpAction() {
        return new HelpAction(owner.getParentWindow(), new HelpConfiguration());
    }

    /**
     * True when the window is not shown, either not yet or no longer.
     */
    public boolean isDisposed() {
        return owner.getFrame() == null;
    }

    public Cursor getWindowCursor() {
        Window window = getWindow();
        return window != null ? window.getCursor() : null;
    }

    public void setWindowCursor(Cursor cursor) {
        Window window = getWindow();
        if (window != null) {
            window.setCursor(cursor);
        }
    }

    /**
     * Fills the "windows" item with one entry per open window; choosing one brings it to the
     * front.
     */
    public void onItem(String id, JMenu parent) {
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isVisible()) {
                JMenuItem item = new JMenuItem(new ActivateTask(frames[i]));
                parent.add(item);
            }
        }
    }

    Window getWindow() {
        MenuItemSourceHolder frame = owner.getFrame();
        return frame != null ? frame.getWindow() : null;
    }

    void close() {
        MenuItemSourceHolder frame = owner.getFrame();
        if (frame != null) {
            frame.close();
        }
    }

    static final class CloseTask extends Task {
        private final AppWindow window;

        CloseTask(AppWindow window) {
            this.window = window;
            setLabel("Close");
            setDescription("Close this window.");
        }

        public void run() {
            window.close();
        }
    }

    static final class ExitTask extends Task {
        ExitTask() {
            setLabel(MenuLabels.getExit());
            setDescription(MenuLabels.getExitDescription());
        }

        public void run() {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                if (windows[i].isDisplayable()) {
                    windows[i].dispatchEvent(new WindowEvent(windows[i], WindowEvent.WINDOW_CLOSING));
                }
            }
        }
    }

    static final class ActivateTask extends Task {
        private final Frame frame;

        ActivateTask(Frame frame) {
            this.frame = frame;
            setLabel(frame.getTitle());
        }

        public void run() {
            frame.toFront();
            frame.requestFocus();
        }
    }
}
