package talvatra;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the dialogs that ask for the options of one operation before it runs: a title, a
 * description with an icon, and the choices, which captureState reads when the user confirms.
 */
abstract class AbstractOptionsPanel extends Dialog {
    private final String description;
    private final String hint;
    private final Icon icon;

    protected AbstractOptionsPanel(int flags, String description, String hint, Icon icon, @NotNull ParentWindow parent) {
        super(flags, parent);
        this.description = description;
        this.hint = hint;
        this.icon = icon;
    }

    /**
     * Copies the choices out of the components before the dialog closes.
     */
    protected abstract void captureState();

    @Override
    protected void captureResult() {
        captureState();
    }

    public String getDescription() {
        return description;
    }

    public String getHint() {
        return hint;
    }

    public Icon getIcon() {
        return icon;
    }
}
