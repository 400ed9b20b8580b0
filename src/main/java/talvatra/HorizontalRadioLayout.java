package talvatra;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * Lays the option buttons out side by side in the group's panel.
 */
class HorizontalRadioLayout implements RadioLayout {
    private final JComponent component;
    private final GridLayoutBuilder builder;
    private boolean first;

    public HorizontalRadioLayout(JComponent component) {
        this.component = component;
        this.builder = new GridLayoutBuilder(component);
        builder.startHorizontal();
    }

    @Override
    public String toString() {
        return "horizontal";
    }

    public void addButton(@NotNull JRadioButton button) {
        // The flag is set by the first button. Every later button moves to the next row before it
        // takes the next column.
        if (first) {
            builder.nextRow();
        } else {
            first = true;
        }
        builder.add(button, 0, builder.nextColumn(), false, true, false, true);
    }

    /**
     * Puts the label in column 0 and the button panel in column 2 of row 0 in the label's parent.
     */
    public void attachLabel(@NotNull JComponent label) {
        GridLayoutBuilder inner = new GridLayoutBuilder(label.getParent());
        inner.nextColumn();
        inner.nextRow();
        inner.nextColumn();
        inner.startHorizontal();
        inner.add(label, 0, 0);
        inner.add(component, 0, 2);
    }
}
