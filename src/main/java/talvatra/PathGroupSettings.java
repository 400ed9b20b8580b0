/*
 * Persistable settings for a group of paths: a text, the set of paths and two flags. The path set
 * is private, copied in the constructor and exposed only as an unmodifiable view. writeTo stores
 * the fields under fixed keys, with paths sorted by PathNameComparator. readFrom reads the same
 * keys back into this object.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class PathGroupSettings implements Persistable {
    /**
     * Never reassigned; readFrom fills this same set in place.
     */
    private final Set paths;
    private String text;
    private boolean deleteWhenEmpty;
    private boolean removeUnchangedEntries;

    public PathGroupSettings() {
        paths = new HashSet();
    }

    public PathGroupSettings(final String text, @NotNull final Set paths, final boolean deleteWhenEmpty, final boolean removeUnchangedEntries) {
        if (paths == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        }
        this.paths = new HashSet();

        this.text = text;
        // Copies the caller's set, so later changes to that set do not reach these settings.
        this.paths.addAll(paths);
        this.deleteWhenEmpty = deleteWhenEmpty;
        this.removeUnchangedEntries = removeUnchangedEntries;
    }

    public Set getPaths() {
        return Collections.unmodifiableSet(paths);
    }

    public String getText() {
        return text;
    }

    public boolean isDeleteWhenEmpty() {
        return deleteWhenEmpty;
    }

    public boolean isRemoveUnchangedEntries() {
        return removeUnchangedEntries;
    }

    public void writeTo(@NotNull final StateWriter writer) {
        if (writer == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // HashSet iteration order is unspecified, so the paths are sorted to make repeated writes
        // of the same paths come out in the same order.
        final List sortedPaths = new ArrayList(paths);
        Collections.sort(sortedPaths, new PathNameComparator(this));

        writer.writeString("text", text);
        writer.writeList("paths", sortedPaths);
        writer.writeBoolean("deleteWhenEmpty", deleteWhenEmpty);
        writer.writeBoolean("removeUnchangedEntries", removeUnchangedEntries);
    }

    public void readFrom(@NotNull final StateReader reader) throws ReadException {
        if (reader == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        // Each field is read under the key that writeTo uses for it, with the current value passed
        // alongside.
        text = reader.readString("text", text);
        // The paths are read into the existing set object rather than into a new one.
        reader.readCollection("paths", paths);
        deleteWhenEmpty = reader.readBoolean("deleteWhenEmpty", deleteWhenEmpty);
        removeUnchangedEntries = reader.readBoolean("removeUnchangedEntries", removeUnchangedEntries);
    }
}
