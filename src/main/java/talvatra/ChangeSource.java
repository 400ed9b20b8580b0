package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Base of the form fields: a component with an optional label, an enabled state, and listeners
 * that are told when the field's value changes.
 */
public abstract class ChangeSource {
    private final List<ValueListener> listeners = new ArrayList<ValueListener>();
    private boolean enabled = true;

    protected ChangeSource() {
    }

    /**
     * The component that holds the field's value.
     */
    public abstract JComponent getComponent();

    /**
     * The label shown beside the component; null if the field has none.
     */
    public JComponent getLabel() {
        return null;
    }

    /**
     * Brings the components in line with isEnabled.
     */
    protected abstract void updateEnabledState();

    /**
     * Adds the label and the component to the batch, which gives them mnemonics.
     */
    public void addComponents(ComponentBatch batch) {
        JComponent label = getLabel();
        if (label != null) {
            batch.add(label);
        }
        batch.add(getComponent());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateEnabledState();
    }

    public void setVisible(boolean visible) {
        JComponent label = getLabel();
        if (label != null) {
            label.setVisible(visible);
        }
        getComponent().setVisible(visible);
    }

    public void requestFocus() {
        getComponent().requestFocusInWindow();
    }

    public void addChangeListener(ValueListener listener) {
        listeners.add(listener);
    }

    public void removeChangeListener(ValueListener listener) {
        listeners.remove(listener);
    }

    /**
     * Removes every listener, for fields whose listener is replaced rather than added to.
     */
    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Tells every listener that the value has changed, in the order they were added.
     */
    protected void fireChange() {
        for (ValueListener listener : new ArrayList<ValueListener>(listeners)) {
            listener.valueChanged(this);
        }
    }

    /**
     * Is told when the value of a field changes.
     */
    public interface ValueListener {
        void valueChanged(ChangeSource source);
    }
}
