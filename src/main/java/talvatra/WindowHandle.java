package talvatra;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/**
 * The window a view is shown in, as the code that opens or refreshes the view sees it: it can be
 * shown (opening the view's window first), sized to its content and asked whether it is visible.
 */
final class WindowHandle {
    private final ActionContext view;

    WindowHandle(ActionContext view) {
        this.view = view;
    }

    /**
     * Opens the view's window, or brings it to the front when it is open.
     */
    void show() {
        if (!view.isShowing()) {
            view.show();
        }
        Window window = getWindow();
        if (window != null) {
            window.toFront();
        }
    }

    boolean isVisible() {
        Window window = getWindow();
        return window != null && window.isVisible();
    }

    /**
     * Sizes an open window to its content.
     */
    void pack() {
        Window window = getWindow();
        if (window != null) {
            window.pack();
        }
    }

    /**
     * Places the window where the settings last stored it, and stores its place there when it
     * closes.
     */
    void setState(final Bounds settings) {
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        // Applied once the window is shown, as showing it first gives it its default size.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Rectangle stored = settings.getBounds();
                if (stored != null && stored.width > 0 && stored.height > 0) {
                    window.setBounds(stored);
                }
            }
        });
        window.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                settings.setBounds(window.getBounds());
            }

            @Override
            public void windowClosed(WindowEvent e) {
                settings.setBounds(window.getBounds());
            }
        });
    }

    private Window getWindow() {
        return view.getFrame() != null ? view.getFrame().getWindow() : null;
    }
}
