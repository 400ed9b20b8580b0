package talvatra;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * The header of a wizard page: the page title, its description or a hint, the status message of
 * the page's validation, and an icon on the right.
 */
final class DialogHeader {
    /**
     * The width (in the pixels of an HTML style) at which a long description wraps, so that the wizard fits the screen.
     */
    private static final int TEXT_WIDTH = 400;
    private final JLabel titleLabel = new JLabel();
    private final JLabel descriptionLabel = new JLabel();
    private final JLabel statusLabel = new JLabel();
    private final JLabel iconLabel = new JLabel();
    private String description;

    DialogHeader(String title, String description, Icon icon) {
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD));
        setTitle(title);
        setDescription(description);
        iconLabel.setIcon(icon);
        Color error = UIManager.getColor("Component.error.focusedBorderColor");
        statusLabel.setForeground(error != null ? error : Color.RED.darker());
    }

    JComponent createPanel(Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        ComponentFactory.addTo(titleLabel, panel);
        ComponentFactory.addTo(descriptionLabel, panel);
        ComponentFactory.addTo(statusLabel, panel);
        ComponentFactory.addTo(iconLabel, panel);
        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addFillColumn();
        grid.addGapColumn();
        grid.addColumn();
        grid.addRow();
        grid.addGapRow();
        grid.addRow();
        grid.addRow();
        grid.add(titleLabel, 0, 0, true, false, true, false);
        grid.add(descriptionLabel, 2, 0, true, false, true, false);
        grid.add(statusLabel, 3, 0, true, false, true, false);
        grid.add(iconLabel, 0, 2, 4, 1, false, true, true, false);
        return panel;
    }

    void setTitle(String title) {
        titleLabel.setText(title);
    }

    void setDescription(String description) {
        this.description = description;
        setDescriptionText(description);
    }

    /**
     * A hint shown instead of the description; null shows the description again.
     */
    void setHintText(String hint) {
        setDescriptionText(hint != null ? hint : description);
    }

    /**
     * Shows the text on one line, or wrapped where that line is wider than the wrapped text.
     */
    private void setDescriptionText(String text) {
        String wrapped = html(text, "<body style='width: " + TEXT_WIDTH + "px'>");
        descriptionLabel.setText(wrapped);
        int width = descriptionLabel.getPreferredSize().width;
        descriptionLabel.setText(html(text, ""));
        if (descriptionLabel.getPreferredSize().width > width) {
            descriptionLabel.setText(wrapped);
        }
    }

    /**
     * The validation message of the page; null for none.
     */
    void setStatusText(String text) {
        statusLabel.setText(text);
        statusLabel.setVisible(text != null && text.length() > 0);
    }

    private static String html(String text, String body) {
        return text != null ? "<html>" + body + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>" : null;
    }
}
