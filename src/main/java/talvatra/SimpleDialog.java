package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Base of the small dialogs that edit one value: a caption, a description, and the value, which
 * captureState reads when the user confirms.
 */
abstract class SimpleDialog extends Dialog {
    private final String caption;
    private final String description;

    protected SimpleDialog(int flags, String caption, String description, @NotNull ParentWindow parent) {
        super(flags, parent);
        this.caption = caption;
        this.description = description;
    }

    /**
     * Copies the value out of the components before the dialog closes.
     */
    protected abstract void captureState();

    @Override
    protected void captureResult() {
        captureState();
    }

    public String getCaption() {
        return caption;
    }

    public String getDescription() {
        return description;
    }
}
