package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * Fills the log's revision table with the entries that match the search text, again whenever
 * the text changes, and tells its listeners the selected entry.
 */
final class PropertyPanelUpdater {
    private final LogEntryList entries;
    private final SearchField searchField;
    private final PropertyTableModel model;
    private final List<SelectionListener2> listeners = new ArrayList<SelectionListener2>();

    PropertyPanelUpdater(LogEntryList entries, SearchField searchField, PropertyTableModel model, Object options) {
        this.entries = entries;
        this.searchField = searchField;
        this.model = model;
        if (searchField.getTextField() instanceof JTextComponent) {
            ((JTextComponent) searchField.getTextField()).getDocument().addDocumentListener(new DocumentListener() {
                public void insertUpdate(DocumentEvent e) {
                    refresh();
                }

                public void removeUpdate(DocumentEvent e) {
                    refresh();
                }

                public void changedUpdate(DocumentEvent e) {
                    refresh();
                }
            });
        }
        // A row the user selects is told to the listeners too (details, actions).
        model.getTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    fireSelection();
                }
            }
        });
    }

    public void addSelectionListener(SelectionListener2 listener) {
        listeners.add(listener);
    }

    /**
     * The entries selected in the table.
     */
    public List getSelection() {
        List selection = model.getSelectedItems();
        return selection != null ? selection : Collections.emptyList();
    }

    /**
     * Shows the entries whose author or commit message contains the search text (ignoring case)
     * and tells the listeners the selection.
     */
    public void refresh() {
        String text = searchField.getText();
        List shown = new ArrayList();
        for (Object item : entries.getFilteredEntries(null, false)) {
            RawLogEntry entry = ((LogEntry2) item).getRevisionInfo();
            if (text == null || contains(entry.getAuthor(), text) || contains(entry.getMessage(), text)) {
                shown.add(item);
            }
        }
        model.setItems(shown);
        fireSelection();
    }

    private static boolean contains(String value, String text) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private void fireSelection() {
        final List selection = getSelection();
        Selection2 selected = new Selection2() {
            public Object getSelectedValue() {
                return selection.size() == 1 ? selection.get(0) : null;
            }
        };
        for (SelectionListener2 listener : new ArrayList<SelectionListener2>(listeners)) {
            listener.onSelectionChanged(selected);
        }
    }
}
