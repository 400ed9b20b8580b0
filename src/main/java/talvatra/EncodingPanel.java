package talvatra;

import java.awt.Container;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A labelled, editable choice of a character encoding. The first entry stands for the platform's
 * default encoding, which is stored as null.
 */
final class EncodingPanel {
    private static final String DEFAULT_ENCODING = "Default (" + Charset.defaultCharset().name() + ")";

    private JLabel label;
    private JComboBox comboBox;

    EncodingPanel() {
    }

    JComponent createLabeled(String labelText, GridConstraints constraints, Container parent) {
        return createComponent(labelText, constraints, parent);
    }

    /**
     * Builds the label and the combo box of all encodings Java knows, on a panel added to the
     * parent.
     */
    JComponent createComponent(String labelText, GridConstraints constraints, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        label = ComponentFactory.createLabel(labelText + ":", panel);
        List<String> names = new ArrayList<String>();
        names.add(DEFAULT_ENCODING);
        names.addAll(Charset.availableCharsets().keySet());
        comboBox = ComponentFactory.addTo(new JComboBox(names.toArray()), panel);
        comboBox.setEditable(true);
        label.setLabelFor(comboBox);

        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addColumn();
        grid.addGapColumn();
        grid.addFillColumn();
        grid.addRow();
        grid.add(label, 0, 0, false, false, false, false);
        grid.add(comboBox, 0, 2, true, false, true, false);
        return panel;
    }

    void addComponents(ComponentBatch batch) {
        batch.add(label);
    }

    /**
     * The chosen encoding; null for the default encoding.
     */
    String getEncoding() {
        Object selected = comboBox.getSelectedItem();
        String name = selected != null ? selected.toString().trim() : "";
        return name.length() == 0 || DEFAULT_ENCODING.equals(name) ? null : name;
    }

    void setEncoding(String encoding) {
        comboBox.setSelectedItem(encoding != null ? encoding : DEFAULT_ENCODING);
    }

    void readFrom(TextFileSettings settings) {
        setEncoding(settings.getEncoding());
    }

    TextFileSettings getSettings() {
        TextFileSettings settings = new TextFileSettings();
        settings.setEncoding(getEncoding());
        return settings;
    }
}
