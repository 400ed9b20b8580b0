package talvatra;

import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The window menu of a window: its "windows" item lists the open windows, and the previous and
 * next tasks switch to the window before or after this one. Running it brings this window to the
 * front.
 */
final class WindowMenu extends Task implements MenuCallback {
    static final String WINDOWS_ITEM = "windows";

    private final Window window;

    WindowMenu(Window window) {
        this.window = window;
        setLabel(MenuLabels.getWindow());
    }

    public Task getPrevious() {
        return new SwitchTask(this, -1);
    }

    public Task getNext() {
        return new SwitchTask(this, 1);
    }

    @Override
    public void run() {
        activate(window);
    }

    /**
     * Fills the "windows" item with one entry per open window; choosing one brings it to the
     * front.
     */
    public void onItem(String id, JMenu parent) {
        if (!WINDOWS_ITEM.equals(id)) {
            return;
        }
        List<Frame> frames = getOpenFrames();
        for (Frame frame : frames) {
            parent.add(new JMenuItem(new ActivateTask(frame)));
        }
    }

    static List<Frame> getOpenFrames() {
        List<Frame> result = new ArrayList<Frame>();
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isVisible()) {
                result.add(frames[i]);
            }
        }
        return result;
    }

    static void activate(Window window) {
        if (window != null) {
            window.toFront();
            window.requestFocus();
        }
    }

    /**
     * Activates the open window that comes the given number of places after this one, wrapping
     * around at the ends of the list.
     */
    static final class SwitchTask extends Task {
        private final WindowMenu menu;
        private final int step;

        SwitchTask(WindowMenu menu, int step) {
            this.menu = menu;
            this.step = step;
        }

        @Override
        public void run() {
            List<Frame> frames = getOpenFrames();
            if (frames.isEmpty()) {
                return;
            }
            // A window that is not a frame (a dialog) counts as standing before the first frame.
            int index = frames.indexOf(menu.window);
            int size = frames.size();
            int next = index < 0 ? (step > 0 ? 0 : size - 1) : ((index + step) % size + size) % size;
            activate(frames.get(next));
        }
    }

    static final class ActivateTask extends Task {
        private final Frame frame;

        ActivateTask(Frame frame) {
            this.frame = frame;
            setLabel(frame.getTitle());
        }

        @Override
        public void run() {
            activate(frame);
        }
    }
}
