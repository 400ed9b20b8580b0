/*
 * One legend line: a label plus normal and selected color choosers, with methods that copy both
 * colors to and from a ColorPair.
 */
package talvatra;

import java.awt.Container;

import javax.swing.JLabel;

final class LegendRow {
    final JLabel label;
    final ColorChooser valueControl;
    final ColorChooser selectedControl;

    public LegendRow(String s, EditionComponents components, Container container) {
        label = components.createLabel(s, container);
        valueControl = components.createColorChooser(container);
        selectedControl = components.createColorChooser(container);

        // Ties the label to the normal chooser, so a mnemonic on the label moves focus there.
        label.setLabelFor(valueControl.getComponent());
    }

    /**
     * Same pairing as saveColors: normal color to valueControl, selected color to selectedControl.
     */
    public void loadColors(ColorPair colors) {
        valueControl.setColor(colors.getNormalColor());
        selectedControl.setColor(colors.getSelectedColor());
    }

    public void saveColors(ColorPair colors) {
        colors.setNormalColor(valueControl.getColor());
        colors.setSelectedColor(selectedControl.getColor());
    }

    public void addTo(ComponentBatch batch) {
        batch.add(label);
    }
}
