/*
 * Reads the recent messages from the panel's source provider when run and shows them in a modal
 * chooser. When the chooser closes with OK and a row is selected, the chosen text goes into the
 * panel's text area. Inside the chooser, a list and a read-only preview stay in step through a
 * selection listener. captureResult copies the list selection into selected, and run reads it
 * after showModal returns true.
 */
package talvatra;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;

/**
 * The last item of a message editor's History popup: shows the recent messages in full and
 * inserts the chosen one into the editor. Available only while there are recent messages.
 */
final class MessageHistoryAction extends Task {
    private final MessageHistoryPanel owner;

    /**
     * Availability is set once from hasMessages; nothing in this class changes it later.
     */
    MessageHistoryAction(MessageHistoryPanel owner, boolean hasMessages) {
        this.owner = owner;
        setLabel("Show Message History...");
        setDescription("Shows the recent messages in full and inserts the chosen one.");
        setAvailable(hasMessages);
    }

    public void run() {
        // The entries are fetched on each run, so messages added after the action was built still
        // appear.
        List messages = owner.sourceProvider.getSource().getEntries();
        ChooserDialog dialog = new ChooserDialog(messages, owner.parentWindow);
        // Cancel, or OK with no row selected, leaves the text area unchanged.
        if (dialog.showModal() && dialog.selected != null) {
            MessageHistoryPanel.insertText(dialog.selected, owner.textArea);
        }
    }

    /**
     * Lists the messages, one line each, with the full text of the selected one below.
     */
    private static final class ChooserDialog extends Dialog {
        /**
         * The entries must be Strings, because the preview and captureResult cast the selected
         * value to String.
         */
        private final List messages;
        private JList list;
        private String selected;

        ChooserDialog(List messages, ParentWindow parent) {
            super(OK_BUTTON | CANCEL_BUTTON | MODAL | RESIZABLE, parent);
            this.messages = messages;
            setTitle("Message History");
        }

        @NotNull
        protected JComponent createComponent(@NotNull Container parent) {
            JComponent panel = ComponentFactory.createPanel(parent);
            // The list model is built from an array copy of the entries taken when the dialog
            // content is created.
            list = new JList(messages.toArray());
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            final JTextArea preview = new JTextArea(6, 50);
            preview.setEditable(false);
            preview.setLineWrap(true);
            preview.setWrapStyleWord(true);
            list.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    Object value = list.getSelectedValue();
                    // A null selection clears the preview, and resetting the caret to 0 makes a
                    // long message show from its start.
                    preview.setText(value != null ? (String) value : "");
                    preview.setCaretPosition(0);
                }
            });
            list.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // A double-click on a selected row accepts the dialog directly, without
                    // needing the OK button.
                    if (e.getClickCount() == 2 && list.getSelectedValue() != null) {
                        accept();
                    }
                }
            });
            // The list asks for 450 by 200 pixels; the preview's size comes from its 6 rows by 50
            // columns.
            ScrollPaneWrapper listPane = ScrollPaneWrapper.wrap(list, new Dimension(450, 200), panel);
            ScrollPaneWrapper previewPane = ScrollPaneWrapper.wrap(preview, panel);
            GridLayoutBuilder builder = new GridLayoutBuilder(panel);
            builder.addFillColumn();
            // Row 0 is the fill row, so the list takes any extra height on resize, row 1 is the
            // gap, and the preview in row 2 keeps its natural height.
            builder.addFillRow();
            builder.addGapRow();
            builder.addRow();
            builder.add(listPane, 0, 0);
            builder.add(previewPane, 2, 0);
            // Preselecting the first row fills the preview at once and lets OK insert without a
            // click; the listener added earlier sees this selection change.
            if (!messages.isEmpty()) {
                list.setSelectedIndex(0);
            }
            return panel;
        }

        protected void captureResult() {
            // The cast fails for a non-String entry; null is returned as null when no row is
            // selected.
            selected = (String) list.getSelectedValue();
        }
    }
}
