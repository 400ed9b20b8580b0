/*
 * A labelled pair of a text field and a Browse button for choosing an output file. Every edit of
 * the text fires the field's change event through a document listener. The button opens the
 * FileSelector at the current file, and a chosen file replaces the text, which fires a change in
 * turn. Enabling or disabling the field applies to both components together.
 */
package talvatra;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.jetbrains.annotations.NotNull;

/**
 * A labelled field for the path of a file to write, with a button that picks it in a file dialog.
 */
final class TargetPathField extends AbstractLabeledField {
    private final FileSelector selector;
    private final ParentWindow parentWindow;
    private final JTextField textField = new JTextField();
    private final JButton browseButton = new JButton(Labels.withEllipsis("Browse"));

    TargetPathField(String label, FileSelector selector, ParentWindow parentWindow, @NotNull Container parent) {
        super(label, parent);
        this.selector = selector;
        this.parentWindow = parentWindow;
        textField.getDocument().addDocumentListener(new TextListener(this));
        browseButton.addActionListener(new BrowseListener(this));
    }

    @NotNull
    protected JComponent createComponent(@NotNull Container parent) {
        JComponent panel = ComponentFactory.createPanel(parent);
        // The text field takes the remaining width in CENTER, while the button keeps its preferred
        // width on the right, separated by the layout gap.
        panel.setLayout(new BorderLayout(GridLayoutBuilder.GAP, 0));
        panel.add(textField, BorderLayout.CENTER);
        panel.add(browseButton, BorderLayout.EAST);
        // The label is attached to the text field rather than the surrounding panel.
        attachLabel(textField);
        return panel;
    }

    public void setColumns(int columns) {
        textField.setColumns(columns);
    }

    public void setText(String text) {
        textField.setText(text);
    }

    /**
     * The file the field names; null while it is empty.
     */
    public File getSelectedFile() {
        // Surrounding blanks are trimmed, so text of only spaces also gives null. Relative text
        // gives a File relative to the current working directory.
        String text = textField.getText().trim();
        return text.length() == 0 ? null : new File(text);
    }

    /**
     * Adds the label, the text field and the browse button to the batch that gives mnemonics.
     */
    public void register(ComponentBatch batch) {
        // A field built without a label adds only its two components.
        if (getLabel() != null) {
            batch.add(getLabel());
        }
        batch.add(textField);
        batch.add(browseButton);
    }

    protected void updateEnabledState() {
        // Both components follow the field's own enabled flag, so a disabled field can neither be
        // typed in nor browsed.
        textField.setEnabled(isEnabled());
        browseButton.setEnabled(isEnabled());
    }

    void browse() {
        // The current file is passed as the dialog's starting point, or null when the text is
        // empty. A null return leaves the text unchanged.
        File chosen = selector.selectFile(parentWindow, getSelectedFile());
        if (chosen != null) {
            textField.setText(chosen.getAbsolutePath());
        }
    }

    /**
     * Reports each edit of the text.
     */
    private static final class TextListener implements DocumentListener {
        private final TargetPathField owner;

        TextListener(TargetPathField owner) {
            this.owner = owner;
        }

        /**
         * Each kind of document change fires, including attribute-only changedUpdate. A setText
         * from browse can fire twice: once when the old text is removed and once when the new text
         * is inserted.
         */
        public void insertUpdate(DocumentEvent e) {
            owner.fireChange();
        }

        public void removeUpdate(DocumentEvent e) {
            owner.fireChange();
        }

        public void changedUpdate(DocumentEvent e) {
            owner.fireChange();
        }
    }

    /**
     * Opens the file dialog.
     */
    private static final class BrowseListener implements ActionListener {
        private final TargetPathField owner;

        BrowseListener(TargetPathField owner) {
            this.owner = owner;
        }

        public void actionPerformed(ActionEvent e) {
            owner.browse();
        }
    }
}
