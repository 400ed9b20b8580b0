package talvatra;

import java.awt.Container;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.jetbrains.annotations.NotNull;

/**
 * A labeled field that shows a text the user can read and select but not edit, for example a
 * path or a lock owner.
 */
public class CheckBox extends AbstractLabeledField {
    private final boolean framed;
    private JTextField textField;
    private String text;
    private int columns;

    protected CheckBox(String label, @NotNull Container parent) {
        this(label, false, parent);
    }

    private CheckBox(String label, boolean framed, @NotNull Container parent) {
        super(label, parent);
        this.framed = framed;
    }

    /**
     * Shows the text plainly, like a label.
     */
    public static CheckBox create(String label, @NotNull Container parent) {
        return new CheckBox(label, false, parent);
    }

    public static CheckBox createLabel(String label, @NotNull Container parent) {
        return create(label, parent);
    }

    /**
     * Shows the text in the frame of a text field.
     */
    public static CheckBox createField(String label, @NotNull Container parent) {
        return new CheckBox(label, true, parent);
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        textField = ComponentFactory.addTo(new JTextField(), parent);
        textField.setEditable(false);
        if (!framed) {
            textField.setBorder(BorderFactory.createEmptyBorder());
            textField.setOpaque(false);
            textField.setBackground(UIManager.getColor("Label.background"));
        }
        if (columns > 0) {
            textField.setColumns(columns);
        }
        attachLabel(textField);
        refresh();
        return textField;
    }

    public String getText() {
        return text;
    }

    /**
     * Null shows nothing.
     */
    public void setText(String text) {
        this.text = text;
        refresh();
    }

    public void setValue(String value) {
        setText(value);
    }

    /**
     * The preferred width, in characters.
     */
    public void setColumns(int columns) {
        this.columns = columns;
        if (textField != null) {
            textField.setColumns(columns);
        }
    }

    public void setWidth(int columns) {
        setColumns(columns);
    }

    /**
     * Shows the current text from its start; the full text is also the tool tip, for texts too
     * long for the field.
     */
    public void refresh() {
        if (textField == null) {
            return;
        }
        textField.setText(text != null ? text : "");
        textField.setCaretPosition(0);
        textField.setToolTipText(text != null && text.length() > 0 ? text : null);
    }

    @Override
    protected void updateEnabledState() {
        getComponent().setEnabled(isEnabled());
    }
}
