package talvatra;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;

/**
 * Opens an external item of the working copy, which Subversion does not version here, with the
 * desktop's program for it.
 */
final class SpecialLinkHandler {
    private SpecialLinkHandler() {
    }

    public static void handle(ModelNode node, Preferences preferences, ProjectWindow window, DialogFactory dialogs,
                              Notifier notifier, Context context) {
        File file = node.getFile();
        try {
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Dialogs.showError("Open", "The desktop can't open " + file + ".", null, false, context.getParentWindow());
                return;
            }
            Desktop.getDesktop().open(file);
        } catch (IOException e) {
            Dialogs.showError("Open", "Can't open " + file + ".", e.getMessage(), false, context.getParentWindow());
        }
    }
}
