package talvatra;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jetbrains.annotations.NotNull;

/**
 * Stacks the option buttons in one column, separated by the given row spacing.
 */
class VerticalRadioLayout implements RadioLayout {
    private final JComponent component;
    private final GridLayoutBuilder builder;
    private final RowLayout spacing;
    private boolean first;
    private int rows;

    public VerticalRadioLayout(JComponent component, RowLayout spacing) {
        this.component = component;
        this.spacing = spacing;
        this.builder = new GridLayoutBuilder(component);

        builder.addFillColumn();
    }

    @Override
    public String toString() {
        return "vertical";
    }

    public void addButton(@NotNull JRadioButton button) {
        int row;
        // Only buttons after the first get a gap row before their row, so no extra spacing comes
        // before the first button.
        if (first) {
            builder.addGapRow();
            rows++;
            builder.addRow();
            row = rows++;
        } else {
            builder.addRow();
            row = rows++;
            first = true;
        }
        // Each button goes in column 0 of its own row.
        builder.add(button, row, 0, false, true, false, false);
    }

    /**
     * Row 0 holds the label in column 0 and the button panel in column 2, after the same row gap
     * used between buttons.
     */
    public void attachLabel(@NotNull JComponent label) {
        GridLayoutBuilder inner = new GridLayoutBuilder(label.getParent());
        inner.addColumn();
        inner.addRow();
        inner.addGapColumn();
        inner.addRow();
        inner.addFillColumn();
        inner.add(label, 0, 0);
        inner.add(component, 0, 2, 2, 1);
    }
}
