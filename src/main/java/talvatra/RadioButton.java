/*
 * Wraps a single JRadioButton as a change source. An item listener on its model relays each
 * selection change to fireChange, and a notifying flag held during that call makes select do
 * nothing while listeners run. isSelected and resetSelection work through the button's ButtonGroup
 * when it has one, and through the button alone otherwise. applySelection enables or disables a
 * set of these buttons together.
 */
package talvatra;

import java.awt.Container;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;

import org.jetbrains.annotations.NotNull;

public class RadioButton extends ChangeSource {
    final JRadioButton button;
    private boolean notifying;

    public static void applySelection(boolean selected, RadioButton... radioButtons) {
        if (selected) {
            for (RadioButton radioButton : radioButtons) {
                radioButton.setEnabled(true);
            }
        } else {
            // first the buttons which are not selected
            for (RadioButton radioButton : radioButtons) {
                if (!radioButton.isSelected()) {
                    radioButton.setEnabled(false);
                }
            }
            // then the selected ones
            for (RadioButton radioButton : radioButtons) {
                if (radioButton.isSelected()) {
                    radioButton.setEnabled(false);
                }
            }
        }
    }

    public RadioButton(@NotNull String labelText, @NotNull FieldContext group, @NotNull Container panel) {
        button = ComponentFactory.createRadioButton(labelText, group, panel);
        button.getModel().addItemListener(new RadioButtonItemListener(this, labelText));
    }

    @Override
    public JComponent getLabel() {
        // Returns null because the radio button shows its own text, so there is no separate label.
        return null;
    }

    @Override
    @NotNull
    public JComponent getComponent() {
        return button;
    }

    @Override
    protected void updateEnabledState() {
        button.setEnabled(isEnabled());
    }

    @Override
    public void addComponents(@NotNull ComponentBatch batch) {
        batch.add(button);
    }

    @Override
    protected void fireChange() {
        notifying = true;
        // The finally block clears the flag even when a listener throws, so select is not left
        // blocked.
        try {
            super.fireChange();
        } finally {
            notifying = false;
        }
    }

    public boolean isSelected() {
        ButtonModel model = button.getModel();
        if (model instanceof JToggleButton.ToggleButtonModel) {
            // ToggleButtonModel extends DefaultButtonModel, so this cast holds. With a group, the
            // button counts as selected only when it is the group's current selection.
            ButtonGroup group = ((DefaultButtonModel) model).getGroup();
            if (group != null) {
                return group.getSelection() == model;
            }
        }
        // no button group set: fall back to the button's own state
        return button.isSelected();
    }

    /**
     * Leaves no button of the group selected.
     */
    public void resetSelection() {
        ButtonModel model = button.getModel();
        ButtonGroup group = model instanceof DefaultButtonModel ? ((DefaultButtonModel) model).getGroup() : null;
        if (group != null) {
            // ButtonGroup.clearSelection deselects whichever button of the group is selected, not
            // just this one.
            group.clearSelection();
        } else {
            button.setSelected(false);
        }
    }

    public void select() {
        if (notifying) {
            // ignored while change listeners are being notified
            return;
        }
        button.setSelected(true);
    }
}
