package talvatra;

import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Holds an HTML cell label so that the cell keeps the label's colours and tooltip; the HTML text
 * is the panel's accessible name.
 */
final class RendererPanel extends JPanel {

    RendererPanel(JLabel label, LayoutManager layout, String text) {
        super(layout);
        setOpaque(label.isOpaque());
        setBackground(label.getBackground());
        setForeground(label.getForeground());
        setBorder(label.getBorder());
        label.setBorder(null);
        setToolTipText(label.getToolTipText());
        getAccessibleContext().setAccessibleName(text);
    }
}
