package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored revision range the transactions view shows.
 */
public final class DisplayRange implements Copyable {

    public DisplayRange() {
    }

    /**
     * No entry of these settings is stored yet; the object is kept so its place in the settings
     * file exists.
     */
    public void writeTo(@NotNull SettingsWriter writer) {
    }

    public void readFrom(@NotNull Reader reader) {
    }

    /**
     * The revisions the transactions view fetches for a location: the stored range keeps no entry
     * yet, so every location is fetched from its youngest revision down to revision 0, limited
     * by the view's fetch size.
     */
    public static RevisionRange createRange(DisplayRange range) {
        return new RevisionRange(-1, 0);
    }
}
