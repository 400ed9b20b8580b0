package talvatra;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;

/**
 * A form field with an optional label in front of it. The component is created on first request
 * in the parent given at construction.
 */
public abstract class AbstractLabeledField extends ChangeSource {
    private final Container parent;
    /**
     * Null when the field was created without label text.
     */
    protected final JLabel label;
    private JComponent component;

    protected AbstractLabeledField(String labelText, @NotNull Container parent) {
        this.parent = parent;
        this.label = labelText != null ? FormLabel.create(labelText, this, parent) : null;
    }

    @NotNull
    protected abstract JComponent createComponent(@NotNull Container parent);

    @Override
    @NotNull
    public JComponent getComponent() {
        if (component == null) {
            component = createComponent(parent);
        }
        return component;
    }

    @Override
    public JComponent getLabel() {
        return label;
    }

    /**
     * Makes the label describe the given component, so its mnemonic focuses it.
     */
    /**
     * The text of the label; null for a field without one.
     */
    public String getLabelText() {
        return label != null ? label.getText() : null;
    }

    protected void attachLabel(JComponent target) {
        if (label != null) {
            label.setLabelFor(target);
        }
    }

    /**
     * True when the field takes the keyboard focus.
     */
    public boolean isFocusable() {
        return getComponent().isFocusable();
    }

    /**
     * True when the keyboard focus is in the field's component.
     */
    public boolean isFocusOwner() {
        Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        JComponent own = getComponent();
        return focused != null && (focused == own || SwingUtilities.isDescendingFrom(focused, own));
    }
}
