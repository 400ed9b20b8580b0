package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lines of a text by offset, for finding the line at a caret position.
 */
final class LineIndex {
    private final List lines = new ArrayList();

    void clear() {
        lines.clear();
    }

    void add(DocumentLine line) {
        lines.add(line);
    }

    List getLines() {
        return Collections.unmodifiableList(lines);
    }

    /**
     * The line holding the offset (its line break counts to it); null for an empty text.
     */
    DocumentLine lineAt(int offset) {
        int low = 0;
        int high = lines.size() - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            DocumentLine line = (DocumentLine) lines.get(middle);
            if (offset < line.getStart()) {
                high = middle - 1;
            } else if (offset > line.getEnd()) {
                low = middle + 1;
            } else {
                return line;
            }
        }
        return lines.isEmpty() ? null : (DocumentLine) lines.get(Math.max(0, Math.min(lines.size() - 1, low)));
    }
}
