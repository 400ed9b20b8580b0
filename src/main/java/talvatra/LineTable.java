package talvatra;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The lines a text view shows, by key in the table's order; each line shows its LineEntry's
 * text. The index maps the text's offsets back to the lines.
 */
final class LineTable {
    private final Object owner;
    private final LineIndex index;
    private final Map lines;
    private final List listeners = new ArrayList();
    private String text;

    /**
     * The owner is the object the table belongs to, if any.
     */
    LineTable(Object owner, LineIndex index, Comparator sort) {
        this.owner = owner;
        this.index = index;
        this.lines = new TreeMap(sort);
    }

    void put(Object key, LineEntry line) {
        lines.put(key, line);
        text = null;
    }

    /**
     * The lines' texts, one per line.
     */
    String getText() {
        if (text == null) {
            StringBuilder builder = new StringBuilder();
            index.clear();
            for (Iterator i = lines.values().iterator(); i.hasNext(); ) {
                LineEntry line = (LineEntry) i.next();
                int start = builder.length();
                String lineText = line.getMessage() != null ? line.getMessage() : "";
                builder.append(lineText);
                index.add(new DocumentLine(start, builder.length(), line));
                if (i.hasNext()) {
                    builder.append('\n');
                }
            }
            text = builder.toString();
        }
        return text;
    }

    LineIndex getLines() {
        getText();
        return index;
    }

    int getLineCount() {
        return lines.size();
    }

    void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells the views that the lines' appearance changed.
     */
    void fireChange() {
        ChangeEvent event = new ChangeEvent(owner != null ? owner : this);
        for (Iterator i = new ArrayList(listeners).iterator(); i.hasNext(); ) {
            ((ChangeListener) i.next()).stateChanged(event);
        }
    }
}
