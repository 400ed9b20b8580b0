package talvatra;

import java.awt.Color;
import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.UIManager;

/**
 * A label for messages about the input of a page, such as conflicts, in the error colour.
 */
final class MessageLabel extends JLabel {
    MessageLabel(String text, Container parent) {
        super(text);
        Color color = UIManager.getColor("Component.errorForeground");
        setForeground(color != null ? color : Color.RED.darker());
        ComponentFactory.addTo(this, parent);
    }
}
