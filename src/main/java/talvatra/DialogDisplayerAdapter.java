package talvatra;

import java.awt.Window;

import com.miratra.openapi.gui.dialog.DialogDisplayer;

/**
 * Shows a parent window to plug-ins as their dialog owner, and turns a plug-in's owner back into a
 * parent window.
 */
final class DialogDisplayerAdapter implements DialogDisplayer {
    private final ParentWindow parent;

    DialogDisplayerAdapter(ParentWindow parent) {
        this.parent = parent;
    }

    public Window getDialogOwner() {
        return parent != null ? parent.getWindow() : null;
    }

    /**
     * The parent window behind the displayer; a plug-in's own displayer is wrapped around its owner.
     */
    static ParentWindow wrap(DialogDisplayer displayer) {
        if (displayer instanceof DialogDisplayerAdapter && ((DialogDisplayerAdapter) displayer).parent != null) {
            return ((DialogDisplayerAdapter) displayer).parent;
        }
        return new ParentWindow(displayer != null ? displayer.getDialogOwner() : null);
    }
}
