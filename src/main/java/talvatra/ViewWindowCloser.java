package talvatra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Detaches a view from its window once the window is closed.
 */
final class ViewWindowCloser extends WindowAdapter {
    private final ActionContext context;

    ViewWindowCloser(ActionContext context) {
        this.context = context;
    }

    @Override
    public void windowClosed(WindowEvent e) {
        context.detach();
    }
}
