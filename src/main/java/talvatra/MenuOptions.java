package talvatra;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The custom menu items of a window's menu bar: "windows" lists the program's open windows,
 * choosing one brings it to the front.
 */
final class MenuOptions implements MenuOptionsSource, MenuCallback, ActionHost {
    static final String WINDOWS = "windows";

    /**
     * The windows bind their own close and help tasks, so the shared options have none.
     */
    public Task getCloseAction() {
        return null;
    }

    public Task getHelpAction() {
        return null;
    }

    public MenuCallback getMenuOptions() {
        return this;
    }

    public void onItem(String id, JMenu parent) {
        if (!WINDOWS.equals(id)) {
            return;
        }
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i].isDisplayable() && frames[i].isVisible()) {
                JMenuItem item = new JMenuItem(frames[i].getTitle());
                item.addActionListener(new FrontAction(frames[i]));
                parent.add(item);
            }
        }
    }

    private static final class FrontAction implements ActionListener {
        private final Frame frame;

        FrontAction(Frame frame) {
            this.frame = frame;
        }

        public void actionPerformed(ActionEvent e) {
            frame.setState(Frame.NORMAL);
            frame.toFront();
            frame.requestFocus();
        }
    }
}
