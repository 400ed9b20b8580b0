package talvatra;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Recently used directories, newest first and without repeats, kept as one settings list entry.
 */
final class DirectoryHistory {
    private final List<String> directories = new ArrayList<>();

    List getDirectories() {
        return directories;
    }

    /**
     * Moves an already stored directory to the front instead of storing it twice, then keeps only
     * the maxSize newest entries.
     */
    void add(@NotNull String directory, int maxSize) {
        directories.remove(directory);
        directories.add(0, directory);
        while (directories.size() > Math.max(0, maxSize)) {
            directories.remove(directories.size() - 1);
        }
    }

    void write(String key, @NotNull SettingsWriter writer) {
        writer.writeList(key, directories);
    }

    /**
     * An absent key keeps the current directories.
     */
    void read(String key, @NotNull Reader reader) {
        reader.readList(key, directories);
    }
}
