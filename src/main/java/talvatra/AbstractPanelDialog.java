package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A resizable dialog that only shows information: its content sits in a panel above a Close
 * button.
 */
public abstract class AbstractPanelDialog extends Dialog {
    protected AbstractPanelDialog(int flags, @NotNull ParentWindow parent) {
        super((flags | MODAL | RESIZABLE) & ~OK_BUTTON, parent);
    }

    /**
     * Builds the dialog's content in the given panel and returns it.
     */
    protected abstract JComponent createContent(JComponent panel);

    @NotNull
    protected final JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        JComponent content = createContent(panel);
        GridLayoutBuilder layout = new GridLayoutBuilder(panel);
        layout.addFillColumn();
        layout.addFillRow();
        layout.add(content, 0, 0);
        return panel;
    }
}
