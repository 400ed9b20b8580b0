package talvatra;

import java.awt.Font;

import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The read-only text area of a line-based view; it shows the text of its line table and is
 * repainted when the table reports a change.
 */
final class TextComponent extends JTextArea implements ChangeListener {
    // Empty until the view sets its lines, so a scheme chosen while the view is built can refresh.
    private LineTable model = new LineTable(null, new LineIndex(), LineSort.DEFAULT);

    TextComponent() {
        setEditable(false);
        setFont(new Font(Font.MONOSPACED, Font.PLAIN, getFont().getSize()));
    }

    /**
     * The lines shown; empty before a table is set.
     */
    LineTable getModel() {
        return model;
    }

    void setModel(LineTable model) {
        this.model.removeChangeListener(this);
        this.model = model;
        model.addChangeListener(this);
        refresh();
    }

    /**
     * Shows the table's text again, keeping the caret where possible.
     */
    void refresh() {
        int caret = getCaretPosition();
        setText(model != null ? model.getText() : "");
        setCaretPosition(Math.min(caret, getDocument().getLength()));
        repaint();
    }

    public void stateChanged(ChangeEvent e) {
        repaint();
    }
}
