/*
 * Lays out radio buttons side by side in one grid row of the given panel. It also places a label
 * to the left of the panel, in the label's parent.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

class HorizontalRadioLayout implements RadioLayout {
    private final JComponent component;
    private final GridLayoutBuilder builder;
    private boolean first;
    private int columns;

    public HorizontalRadioLayout(JComponent component) {
        this.component = component;
        this.builder = new GridLayoutBuilder(component);
        builder.addRow();
    }

    @Override
    public String toString() {
        return "horizontal";
    }

    public void addButton(@NotNull JRadioButton button) {
        // The flag is set by the first button. Every later button gets a gap column before it
        // takes the next column.
        if (first) {
            builder.addGapColumn();
            // columns counts gap columns too, so buttons land in columns 0, 2 and 4, with gaps in
            // columns 1 and 3.
            columns++;
        } else {
            first = true;
        }
        builder.addColumn();
        builder.add(button, 0, columns++, false, true, false, true);
    }

    public void attachLabel(@NotNull JComponent label) {
        GridLayoutBuilder inner = new GridLayoutBuilder(label.getParent());
        inner.addColumn();
        inner.addRow();
        // The columns hold the label at 0, a gap at 1 and the panel in fill column 2, so the panel
        // takes the spare width.
        inner.addGapColumn();
        inner.addFillColumn();
        inner.add(label, 0, 0);
        inner.add(component, 0, 2);
    }
}
