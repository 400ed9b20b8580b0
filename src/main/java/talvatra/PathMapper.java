package talvatra;

import java.io.File;

import com.miratra.openapi.talvatra.file.Path;

/**
 * Makes the plug-in API's path for a working-copy entry path.
 */
final class PathMapper implements ValueConverter {
    public Object create(Object value) {
        return new EntryPathAdapter((EntryPath) value);
    }

    /**
     * An entry path as the API's path.
     */
    private static final class EntryPathAdapter implements Path {
        private final EntryPath path;

        EntryPathAdapter(EntryPath path) {
            this.path = path;
        }

        public File getFile() {
            return path.getFile();
        }

        @Override
        public String toString() {
            return path.toString();
        }
    }
}
