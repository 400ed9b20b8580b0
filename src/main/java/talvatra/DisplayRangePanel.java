/*
 * Lays out one labelled text field for the revision limit in a grid, and copies a DisplayRange's
 * limit into the field and back. Only positive whole numbers are accepted.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * How many revisions of each location the transactions view fetches. build must run before load
 * or save.
 */
final class DisplayRangePanel {
    private TextField limitField;

    DisplayRangePanel() {
    }

    JComponent build(Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        limitField = TextField.createLeft("Revisions to show per location:", panel);
        limitField.setColumns2(6);

        // The columns are the label, a gap, the field and a fill column that takes the spare
        // width. The field is therefore added at column 2, past the gap.
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        builder.addColumn();
        builder.addGapColumn();
        builder.addColumn();
        builder.addFillColumn();
        builder.addRow();
        builder.add(limitField.getLabel(), 0, 0);
        builder.add(limitField.getComponent(), 0, 2);
        return panel;
    }

    void addTo(ComponentBatch batch) {
        limitField.addComponents(batch);
    }

    void load(DisplayRange range) {
        limitField.setText(String.valueOf(range.getLimit()));
    }

    void save(DisplayRange range) throws CommandException {
        String text = limitField.requireValue();
        try {
            // For example, "25" is stored. "0", "-3", "abc" and a number beyond int range all end
            // in the CommandException tied to the field, and the range keeps its old limit.
            int limit = Integer.parseInt(text);
            if (limit > 0) {
                range.setLimit(limit);
                return;
            }
        } catch (NumberFormatException e) {
            // Reported below with the other invalid values.
        }
        throw new CommandException(limitField, "Please enter a positive number of revisions.");
    }
}
