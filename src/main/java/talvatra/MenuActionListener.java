/*
 * Routes a menu event: after ensuring initialization, it stops if Task already handled the event,
 * otherwise it tries the held ActionHandler and falls back to target.accept(null).
 */
package talvatra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MenuActionListener implements ActionListener {

    final Holder menuProvider;
    final FileAcceptor target;
    final Application app;

    MenuActionListener(final Application app, final Holder menuProvider, final FileAcceptor target) {
        this.app = app;
        this.menuProvider = menuProvider;
        this.target = target;
    }

    public void actionPerformed(final ActionEvent event) {
        Initializer.ensureInitialized();

        if (Task.isHandled(event)) {
            return;
        }

        // The held value must be an ActionHandler, or this cast throws ClassCastException.
        if (((ActionHandler) menuProvider.get()).handle()) {
            return;
        }

        target.accept(null);
    }

}
