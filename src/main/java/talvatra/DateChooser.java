package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;

import javax.swing.JComponent;

/**
 * A field for a date in the user's date format, starting at today.
 */
final class DateChooser {
    private final DateFormat format;
    private DateEditor editor;

    DateChooser(DateFormat format) {
        this.format = format != null ? format : DateFormat.getDateInstance(DateFormat.MEDIUM);
    }

    public JComponent createPanel(GridConstraints constraints, Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        panel.setLayout(new BorderLayout());
        TextField field = TextField.createLeft(null, panel);
        field.setText(format.format(new Date()));
        editor = new DateEditor(field);
        return panel;
    }

    public DateEditor getDateEditor() {
        return editor;
    }

    /**
     * The sources whose changes mean the date changed.
     */
    public Collection getSources() {
        return Collections.singleton(editor.field);
    }

    /**
     * @throws ValidationException when the text is no date in the user's format
     */
    public Date getDate() throws ValidationException {
        String text = editor.field.getTextField().getText().trim();
        try {
            return format.parse(text);
        } catch (ParseException e) {
            throw new ValidationException("Enter a date like " + format.format(new Date()) + ".");
        }
    }

    public void setEnabled(boolean enabled) {
        editor.field.getTextField().setEnabled(enabled);
    }

    /**
     * The text field of the chooser.
     */
    static final class DateEditor {
        final TextField field;

        DateEditor(TextField field) {
            this.field = field;
        }

        public JComponent getTextField() {
            return field.getTextField();
        }
    }
}
