package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * Connects the fields of a dialog or page to the listeners that revalidate it when a field
 * changes.
 */
public final class ChangeRegistry {
    private final BaseDialog.Validator validator;
    private final ValidationPanel panel;

    public ChangeRegistry() {
        this.validator = null;
        this.panel = null;
    }

    /**
     * Listeners that are also form elements are validated by the dialog's validator as well.
     */
    public ChangeRegistry(BaseDialog.Validator validator) {
        this.validator = validator;
        this.panel = null;
    }

    /**
     * Listeners that are also form elements are validated by the wizard step's panel as well.
     */
    ChangeRegistry(ValidationPanel panel) {
        this.validator = null;
        this.panel = panel;
    }

    /**
     * The listener is told of every change of the field from now on.
     */
    public void register(@NotNull ChangeSource field, @NotNull ChangeListener3 listener) {
        field.addChangeListener(listener);
        if (validator != null && listener instanceof FormElement) {
            validator.register(field, (FormElement) listener);
        }
        if (panel != null && listener instanceof FormElement) {
            panel.register(field, (FormElement) listener);
        }
    }

    /**
     * The element checks the field through the dialog's validator or the step's panel from now on.
     */
    public void registerElement(@NotNull ChangeSource field, @NotNull FormElement element) {
        if (validator != null) {
            validator.register(field, element);
        }
        if (panel != null) {
            panel.register(field, element);
        }
    }
}
