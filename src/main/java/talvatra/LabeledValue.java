package talvatra;

import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A label followed by its value, such as "Version: 1.2", in one row. The row is added to its
 * parent at once.
 */
final class LabeledValue extends JPanel {
    private final JLabel valueLabel;

    private LabeledValue(String label, String value, JComponent parent) {
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
        setOpaque(false);
        JLabel caption = new JLabel(label.endsWith(":") ? label + " " : label + ": ");
        caption.setFont(caption.getFont().deriveFont(Font.BOLD));
        add(caption);
        valueLabel = new JLabel(value != null ? value : "");
        add(valueLabel);
        parent.add(this);
    }

    /**
     * A row whose value is set later through setValue.
     */
    static LabeledValue label(String label, JComponent parent) {
        return new LabeledValue(label, null, parent);
    }

    static LabeledValue labelValue(String label, String value, JComponent parent) {
        return new LabeledValue(label, value, parent);
    }

    /**
     * A null value shows nothing.
     */
    void setValue(String value) {
        valueLabel.setText(value != null ? value : "");
    }
}
