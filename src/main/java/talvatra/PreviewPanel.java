/*
 * Tool panel for the changes preview. Its selection is the owning panel's selection set. Building
 * its component creates the preview tool bar and stores it on the owner, where attachToolBar later
 * uses it.
 */
package talvatra;

import java.awt.Container;
import java.util.Set;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

class PreviewPanel extends ToolPanel {
    final ChangesViewPanel owner;

    PreviewPanel(ChangesViewPanel owner, String string, String string1) {
        super(string, string1);
        this.owner = owner;
    }

    @NotNull
    public Set getSelection() {
        final Set selection = owner.getPanel().getSelectionSet();
        return selection;
    }

    @NotNull
    @Override
    public JComponent createComponent(@NotNull Container parent) {
        owner.toolBar = ComponentFactory.createToolBar("preview", parent);
        return owner.toolBar;
    }
}
