/*
 * Builds the compare options part of the preferences panel: three whitespace radio buttons, all
 * created with one shared FieldContext, and a line-ending check box, laid out in a grid. It also
 * moves their state to and from BaseSettings. createComponent creates the controls, so it has to
 * run before addTo, load or save, which all use them. load selects one whitespace button from the
 * two settings flags, and save writes both flags back from the buttons.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JComponent;

/**
 * The compare options of the preferences: how changes in whitespace count, and whether changes in
 * line endings count. The whitespace choices are laid out in the given number of columns.
 */
final class CompareOptions {
    private final ParentWindow parent;
    private final int columns;
    private RadioButton noSpecialHandling;
    private RadioButton ignoreAmount;
    private RadioButton ignoreAll;
    private CheckBoxField ignoreEol;

    CompareOptions(ParentWindow parent, int columns) {
        this.parent = parent;
        // Clamped to at least 1, so the row count below never divides by zero; a count of 0 or
        // less gives one column.
        this.columns = Math.max(1, columns);
    }

    public JComponent createComponent(Container container) {
        JComponent panel = ComponentFactory.createPanel(container);
        JComponent whitespaceLabel = ComponentFactory.createLabel(FormLabel.withColon(PatchLabels.getWhitespaceText()), panel);
        FieldContext group = new FieldContext();
        noSpecialHandling = new RadioButton(PatchLabels.getNoSpecialHandlingText(), group, panel);
        ignoreAmount = new RadioButton(PatchLabels.getIgnoreAmountText(), group, panel);
        ignoreAll = new RadioButton(PatchLabels.getIgnoreAllText(), group, panel);
        ignoreEol = new CheckBoxField(PatchLabels.getIgnoreEolText(), panel);

        RadioButton[] choices = {noSpecialHandling, ignoreAmount, ignoreAll};
        // Rounds up: three choices in two columns take (3 + 2 - 1) / 2 = 2 rows, and in one column
        // three rows.
        int rows = (choices.length + columns - 1) / columns;
        GridLayoutBuilder builder = new GridLayoutBuilder(panel);
        // A gap column separates each pair of choice columns, so choice column k sits at grid
        // column 2k; the fill column comes after them all.
        for (int column = 0; column < columns; column++) {
            if (column > 0) {
                builder.addGapColumn();
            }
            builder.addColumn();
        }
        builder.addFillColumn();
        // The rows are the whitespace label, one row per row of choices, a gap row, and then the
        // line-ending check box.
        builder.addRow();
        for (int row = 0; row < rows; row++) {
            builder.addRow();
        }
        builder.addGapRow();
        builder.addRow();

        builder.add(whitespaceLabel, 0, 0, 1, 2 * columns, true, true, true, false);
        for (int i = 0; i < choices.length; i++) {
            // Fills row by row: with two columns, ignoreAll (i = 2) goes to row 1 + 2 / 2 = 2,
            // grid column 2 * 0 = 0.
            builder.add(choices[i].getComponent(), 1 + i / columns, 2 * (i % columns), true, true, true, false);
        }
        // Row rows + 2 is the one after the label row, the choice rows and the gap row.
        builder.add(ignoreEol.getComponent(), rows + 2, 0, 1, 2 * columns, true, true, true, false);
        return panel;
    }

    /**
     * Adds the fields to the batch that gives them their mnemonics.
     */
    public void addTo(ComponentBatch batch) {
        noSpecialHandling.addComponents(batch);
        ignoreAmount.addComponents(batch);
        ignoreAll.addComponents(batch);
        ignoreEol.addComponents(batch);
    }

    /**
     * If both whitespace flags are set, ignoring all whitespace wins.
     */
    public void load(BaseSettings settings) {
        if (settings.isIgnoreAllWhitespace()) {
            ignoreAll.select();
        } else if (settings.isIgnoreAmountOfWhitespace()) {
            ignoreAmount.select();
        } else {
            noSpecialHandling.select();
        }
        ignoreEol.setSelected(settings.isIgnoreEolStyle());
    }

    public void save(BaseSettings settings) {
        settings.setIgnoreAllWhitespace(ignoreAll.isSelected());
        settings.setIgnoreAmountOfWhitespace(ignoreAmount.isSelected());
        settings.setIgnoreEolStyle(ignoreEol.isSelected());
    }
}
