/*
 * Supplies one shared provider whose column shows file extensions and whose sorter orders objects
 * by their string form through Strings.compare. DefaultProvider hands out a new TypeColumn on each
 * call but returns the same NameOrder instance every time.
 */
package talvatra;

import java.io.File;
import java.util.Comparator;

/**
 * The standard column provider: a "Type" column with the file's extension, and directories
 * ordered by name.
 */
final class ColumnProviders {
    private static final ColumnProvider DEFAULT = new DefaultProvider();

    private ColumnProviders() {
    }

    static ColumnProvider getDefault() {
        return DEFAULT;
    }

    private static final class DefaultProvider implements ColumnProvider {
        public Row2 createColumn() {
            return new TypeColumn();
        }

        public Comparator getSorter() {
            return NameOrder.INSTANCE;
        }
    }

    /**
     * The extension of the row's file; rows are PatchFileEntries or Files.
     */
    private static final class TypeColumn extends BaseTextColumn<Object> {
        TypeColumn() {
            super("Type");
        }

        public String getText(Object row) {
            // Rows of any other type give a null file and so an empty cell.
            File file = row instanceof PatchFileEntry ? ((PatchFileEntry) row).getFile() : row instanceof File ? (File) row : null;
            if (file == null) {
                return null;
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // Requiring dot > 0 leaves names that start with a dot without an extension. For
            // example, ".project" gives null, "a.tar.gz" gives "gz", and "notes." gives an empty
            // string.
            return dot > 0 ? name.substring(dot + 1) : null;
        }
    }

    private static final class NameOrder implements Comparator {
        static final NameOrder INSTANCE = new NameOrder();

        public int compare(Object first, Object second) {
            return Strings.compare(String.valueOf(first), String.valueOf(second));
        }
    }
}
