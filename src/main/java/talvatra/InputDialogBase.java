package talvatra;

import javax.swing.ImageIcon;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the dialogs that ask for one text: title, description, icon and the label of the input,
 * and the characters trimmed from both ends of the entered text.
 */
abstract class InputDialogBase extends Dialog {
    private final String description;
    private final ImageIcon icon;
    private String label;
    private String pattern = "";

    protected InputDialogBase(int flags, String title, String description, ImageIcon icon, @NotNull ParentWindow parent) {
        super(flags, parent);
        this.description = description;
        this.icon = icon;
        setTitle(title);
    }

    /**
     * Copies the entered text out before the dialog closes.
     */
    protected abstract void captureMessage();

    @Override
    protected void captureResult() {
        captureMessage();
    }

    public String getDescription() {
        return description;
    }

    public ImageIcon getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The characters trimmed from both ends of the entered text.
     */
    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern != null ? pattern : "";
    }
}
