package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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
     * Shows the entries matching the search text and tells the listeners the selection.
     */
    public void refresh() {
        model.setItems(entries.getFilteredEntries(searchField.getText(), false));
        fireSelection();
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
