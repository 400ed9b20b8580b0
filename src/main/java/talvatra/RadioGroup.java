/*
 * A labelled group of radio buttons, each tied to a value through a RadioOption kept in insertion
 * order, with the current value held in value. A RadioLayout, horizontal or vertical, is chosen at
 * construction; it places the buttons, and in layoutComponents the label. User clicks reach
 * selectButton through one RadioItemListener per button, while setValue and setValueFrom select by
 * value through updateSelection. Values are matched with the EqualityStrategy.
 */
package talvatra;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

public class RadioGroup extends AbstractLabeledField {
    private final JComponent component;
    private final EqualityStrategy comparator;
    private final RadioLayout layout;
    /**
     * Holds RadioOption entries in the order added. The first entry's value becomes the initial
     * value.
     */
    private final List options = new ArrayList();
    private final FieldContext group = new FieldContext();
    private Object value;

    public static RadioGroup createHorizontal(String labelText, @NotNull Container parent) {
        return new RadioGroup(labelText, false, EqualityStrategy.defaultImpl, null, parent);
    }

    public static RadioGroup createVertical(String labelText, @NotNull RowLayout interRowLayout, @NotNull Container parent) {
        return new RadioGroup(labelText, true, EqualityStrategy.defaultImpl, interRowLayout, parent);
    }

    protected RadioGroup(String labelText, boolean vertical, @NotNull EqualityStrategy comparator, RowLayout interRowLayout, @NotNull Container parent) {
        super(labelText, parent);
        this.comparator = comparator;
        component = ComponentFactory.createPanel(parent);
        layout = vertical ? new VerticalRadioLayout(component, interRowLayout)
                : new HorizontalRadioLayout(component);
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        return component;
    }

    @Override
    protected void updateEnabledState() {
        boolean enabled = isEnabled();
        getLabel().setEnabled(enabled);
        // Each option's own flag is combined with the group's, so a disabled option stays disabled
        // when the group is enabled.
        for (Iterator i = options.iterator(); i.hasNext();) {
            RadioOption option = (RadioOption) i.next();
            option.applyEnabled(enabled);
        }
    }

    @Override
    public void requestFocus() {
        if (isFocusOwner()) {
            return;
        }
        JRadioButton radioButton = getSelectedButton();
        // Focus goes to the selected button, or to the panel when no button is selected.
        ComponentSizing.requestFocus(radioButton != null ? radioButton : getComponent());
    }

    @Override
    public void addComponents(@NotNull ComponentBatch batch) {
        for (Iterator iterator = options.iterator(); iterator.hasNext();) {
            RadioOption option = (RadioOption) iterator.next();
            batch.add(option.getButton());
        }
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        RadioOption option = findOption(value);
        // An unknown value throws IllegalArgumentException before any selection changes.
        updateSelection(option.getButton(), value);
    }

    public List getValues() {
        List result = new ArrayList();
        for (Iterator iterator = options.iterator(); iterator.hasNext();) {
            RadioOption option = (RadioOption) iterator.next();
            result.add(option.getValue());
        }
        return result;
    }

    public void layoutComponents() {
        layout.attachLabel(getLabel());
    }

    /**
     * Selects the option of the value; a value the group has no option for yet becomes its next
     * option (the dialogs fill their groups this way, one value after the other).
     */
    public void setValueFrom(Displayable displayable) {
        if (!hasOption(displayable)) {
            addOption(displayable);
            return;
        }
        updateSelection(findOption(displayable).getButton(), displayable);
    }

    private boolean hasOption(Object value) {
        for (Iterator iterator = options.iterator(); iterator.hasNext();) {
            if (comparator.isEqual(((RadioOption) iterator.next()).getValue(), value)) {
                return true;
            }
        }
        return false;
    }

    public boolean isOptionEnabled(Object value) {
        return findOption(value).isEnabled();
    }

    public void setOptionEnabled(Object value, boolean enabled) {
        RadioOption option = findOption(value);
        option.setEnabled(enabled);
        option.applyEnabled(isEnabled());
    }

    public JComponent getOptionComponent(Object value) {
        return findOption(value).getButton();
    }

    /**
     * Adds an option labelled with the value's display text.
     */
    public void addOption(Object value) {
        // The label is the Displayable's label, or else String.valueOf of the value, so a null
        // value is labelled "null".
        addOption(value instanceof Displayable ? ((Displayable) value).getLabel() : String.valueOf(value), value);
    }

    public void addOption(String label, Object value) {
        JRadioButton button = ComponentFactory.createRadioButton(label, group, component);
        layout.addButton(button);
        button.addItemListener(new RadioItemListener(this, button));

        // The first option gets the group's label attached and must come out of ComponentFactory
        // already selected. It becomes the initial value without a change event.
        if (options.isEmpty()) {
            attachLabel(button);
            Assert.isTrue(button.isSelected());
            this.value = value;
        }
        options.add(new RadioOption(button, value));
    }

    private JRadioButton getSelectedButton() {
        for (Iterator iterator = options.iterator(); iterator.hasNext();) {
            RadioOption option = (RadioOption) iterator.next();
            if (option.getButton().isSelected()) {
                return option.button;
            }
        }
        return null;
    }

    private RadioOption findOption(Object value) {
        for (Iterator iterator = options.iterator(); iterator.hasNext();) {
            RadioOption option = (RadioOption) iterator.next();
            if (comparator.isEqual(option.getValue(), value)) {
                return option;
            }
        }
        // Thrown for any value that no option matches. setValue, isOptionEnabled, setOptionEnabled
        // and getOptionComponent all end here for such a value.
        throw new IllegalArgumentException("Invalid value " + value);
    }

    void selectButton(JRadioButton button) {
        for (Iterator iterator = options.iterator(); iterator.hasNext();) {
            RadioOption option = (RadioOption) iterator.next();
            // Buttons are matched by identity. A button that is not in the list leaves value
            // unchanged and fires nothing.
            if (option.getButton() == button) {
                this.value = option.getValue();
                fireChange();
                return;
            }
        }
    }

    private void updateSelection(JRadioButton button, Object value) {
        // If the button was not selected, this fires its item listener. Through selectButton, the
        // listener sets value to the option's value and fires a change.
        button.setSelected(true);
        // The identity check fires a second time only when the passed value is a different object
        // from the option's, such as an equal but separate instance. Selecting the already
        // selected option with the same object fires nothing.
        if (this.value != value) {
            this.value = value;
            fireChange();
        }
    }
}
