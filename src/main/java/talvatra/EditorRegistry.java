package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The external editors in the user's order; the first whose patterns match a file opens it.
 */
final class EditorRegistry {
    private final List editors = new ArrayList();

    /**
     * The live list, which settings read into and write from.
     */
    List getEditorList() {
        return editors;
    }

    /**
     * Adds the desktop's own opener for office documents, PDF files and images, which the built-in
     * editor cannot show.
     */
    void addDefaults() {
        editors.add(new Editor("*.pdf,*.doc,*.docx,*.xls,*.xlsx,*.ppt,*.pptx,*.odt,*.ods,*.odp,*.png,*.jpg,*.jpeg,*.gif", DirectoryCommand.systemOpener()));
    }

    Editor find(String path) {
        for (Iterator it = editors.iterator(); it.hasNext();) {
            Editor editor = (Editor) it.next();
            if (editor.matches(path)) {
                return editor;
            }
        }
        return null;
    }
}
