package talvatra;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.jetbrains.annotations.NotNull;

/**
 * A small button beside an input field (browse, select, history). Clicking it, or pressing
 * Ctrl+Down in the field it is attached to, runs performAction.
 */
public abstract class ActionButton2 {
    private static final String ACTION_KEY = "talvatra.fieldButton";

    private final Icon icon;
    private final String label;
    private final Task task;
    private AbstractButton button;

    protected ActionButton2(Icon icon, String label) {
        this.icon = icon;
        this.label = label;
        this.task = new ForwardingAction(this);
        this.task.setIcon(icon);
        this.task.setDescription(label);
    }

    /**
     * What the button does.
     */
    protected abstract void performAction();

    public void execute() {
        performAction();
    }

    /**
     * Creates the button in the parent; later calls return the same button.
     */
    public AbstractButton createButton(@NotNull Container parent) {
        if (button == null) {
            button = new JButton(task);
            button.setHideActionText(icon != null);
            if (icon == null) {
                button.setText(label);
            }
            button.setToolTipText(label);
            button.setFocusable(false);
            ComponentFactory.addTo(button, parent);
        }
        return button;
    }

    public AbstractButton createComponent(@NotNull Container parent) {
        return createButton(parent);
    }

    /**
     * The button; null before createButton.
     */
    public AbstractButton getButton() {
        return button;
    }

    public AbstractButton getComponent() {
        return button;
    }

    public void setEnabled(boolean enabled) {
        task.setEnabled(enabled);
    }

    public boolean isEnabled() {
        return task.isEnabled();
    }

    /**
     * Lets Ctrl+Down in the field run the button.
     */
    public void attachTo(@NotNull JComponent field) {
        field.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_DOWN_MASK), ACTION_KEY);
        field.getActionMap().put(ACTION_KEY, task);
    }
}
