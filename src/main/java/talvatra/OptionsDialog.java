package talvatra;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

/**
 * An OK/Cancel dialog whose content comes with a row of options below it. OK saves through
 * saveProfile(), which subclasses may defer (the base captures the result and closes).
 */
abstract class OptionsDialog extends BaseDialog {
    protected OptionsDialog(int flags, String headerTitle, String headerDescription, @NotNull ParentWindow parent) {
        super(flags, headerTitle, headerDescription, (Icon) null, parent);
    }

    @NotNull
    protected abstract JComponent createContent(@NotNull Container container);

    @Override
    @NotNull
    protected final JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        initialize(panel);
        return panel;
    }

    /**
     * Builds the content and the options into the container.
     */
    protected void initialize(@NotNull Container container) {
        JComponent content = createContent(container);
        OptionsPanel options = new OptionsPanel(container);
        addOptions(options);
        GridLayoutBuilder layout = new GridLayoutBuilder(container);
        layout.addFillColumn();
        layout.addFillRow();
        layout.addGapRow();
        layout.addRow();
        layout.add(content, 0, 0);
        layout.add(options.getComponent(), 2, 0, true, true, true, false);
    }

    protected void addOptions(@NotNull OptionsPanel options) {
    }

    /**
     * Called when the dialog closes, however it is closed.
     */
    protected void onClose() {
    }

    @Override
    protected final void onDispose() {
        onClose();
        super.onDispose();
    }

    @Override
    protected final void accept() {
        saveProfile();
    }

    /**
     * Captures the result and closes the dialog with OK.
     */
    protected void saveProfile() {
        captureResult();
        close(OK);
    }
}
