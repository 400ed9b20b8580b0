/*
 * Offers a labelled input whose text is typed into an editable combo box or picked from its list,
 * optionally with a button that sets the text to a chosen file's absolute path. The constructor
 * fills the list without touching the text. createComponent lays out the combo and the button.
 * readText and setText go through the combo's editor, and commitValue turns typing and list picks
 * into fireChange calls. The button exists only when a window was given, so code that touches it
 * checks for null.
 */
package talvatra;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

import org.jetbrains.annotations.NotNull;

/**
 * A labelled text field that also offers a list of values to choose from. With a window given,
 * a button beside it lets the user choose a file whose path becomes the text.
 */
final class EditableComboField extends AbstractInputField {
    /**
     * Editable, so its editor component holds free text besides the listed values.
     */
    private final JComboBox comboBox = new JComboBox();
    private final ParentWindow parentWindow;
    private JButton browseButton;

    EditableComboField(String label, @NotNull Container parent) {
        this(label, Collections.emptyList(), null, parent);
    }

    /**
     * @param parentWindow the window a file chooser opens over; null for no chooser
     */
    EditableComboField(String label, @NotNull List items, ParentWindow parentWindow, @NotNull Container parent) {
        super(label, parent);
        this.parentWindow = parentWindow;
        comboBox.setEditable(true);
        setItems(items, false);
        attachLabel(comboBox);
    }

    /**
     * Replaces the offered values; the text is kept unless the first value is to be selected.
     */
    void setItems(@NotNull List items, boolean selectFirst) {
        // Read before the model is swapped, because a DefaultComboBoxModel built from a non-empty
        // array selects its first element, which would replace the typed text. For example, text
        // "a" with items [x, y] ends as "a" when selectFirst is false and as "x" when it is true;
        // with an empty list it stays "a".
        String text = readText();
        comboBox.setModel(new DefaultComboBoxModel(items.toArray()));
        setText(selectFirst && !items.isEmpty() ? String.valueOf(items.get(0)) : text);
    }

    void setValue(String value) {
        setText(value);
    }

    @Override
    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        if (parentWindow == null) {
            return ComponentFactory.addTo(comboBox, parent);
        }
        JComponent panel = ComponentFactory.createPanel(parent);
        ComponentFactory.addTo(comboBox, panel);
        // Kept in a field so that updateEnabledState can enable and disable it along with the
        // combo.
        browseButton = ComponentFactory.addTo(new JButton("..."), panel);
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooseFile();
            }
        });
        GridLayoutBuilder grid = new GridLayoutBuilder(panel);
        grid.addFillColumn();
        grid.addGapColumn();
        grid.addColumn();
        grid.addRow();
        // The combo takes the fill column, column 1 is the gap, and the button sits in column 2.
        grid.add(comboBox, 0, 0, true, false, true, false);
        grid.add(browseButton, 0, 2, false, false, false, false);
        return panel;
    }

    @Override
    @NotNull
    public JComponent getInputComponent() {
        return (JComponent) comboBox.getEditor().getEditorComponent();
    }

    @Override
    public void setText(String text) {
        // Null is shown as empty text rather than passed to the combo.
        comboBox.setSelectedItem(text != null ? text : "");
    }

    @Override
    protected String readText() {
        Object item = comboBox.getEditor().getItem();
        return item != null ? item.toString() : null;
    }

    @Override
    protected void commitValue() {
        ((JTextComponent) getInputComponent()).getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                fireChange();
            }

            public void removeUpdate(DocumentEvent e) {
                fireChange();
            }

            public void changedUpdate(DocumentEvent e) {
                fireChange();
            }
        });
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireChange();
            }
        });
    }

    @Override
    protected void updateEnabledState() {
        comboBox.setEnabled(isEnabled());
        if (browseButton != null) {
            browseButton.setEnabled(isEnabled());
        }
    }

    private void chooseFile() {
        String text = getValue();
        // Starts the chooser at the current text taken as a path, or with no start when there is
        // no text; cancelling returns null and leaves the text as it was.
        File file = DialogFileSelector.create(getLabelText(), null, null).selectFile(parentWindow, text != null ? new File(text) : null);
        if (file != null) {
            setText(file.getAbsolutePath());
        }
    }
}
