package talvatra;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

/**
 * The editor's part of a status bar: the line and column of the caret.
 */
final class StatusBarController {
    private final StatusLabel positionLabel;
    private final CaretListener statusListener;

    public StatusBarController(@NotNull PanelBuilder builder) {
        this.positionLabel = builder.addLabel("");
        this.positionLabel.setOptions(new LabelOptions(0));
        this.statusListener = new CaretPositionListener(this);
    }

    /**
     * The listener an editor tells about its caret.
     */
    public CaretListener getStatusListener() {
        return statusListener;
    }

    final void showPosition(JTextComponent editor, int offset) {
        Element root = editor.getDocument().getDefaultRootElement();
        int line = root.getElementIndex(offset);
        int column = offset - root.getElement(line).getStartOffset();
        positionLabel.setText("Line " + (line + 1) + ", Column " + (column + 1));
    }

    /**
     * Shows the caret position of the editor that moved its caret.
     */
    static final class CaretPositionListener implements CaretListener {
        final StatusBarController owner;

        CaretPositionListener(StatusBarController owner) {
            this.owner = owner;
        }

        public void caretUpdate(CaretEvent e) {
            if (e.getSource() instanceof JTextComponent) {
                owner.showPosition((JTextComponent) e.getSource(), e.getDot());
            }
        }
    }
}
