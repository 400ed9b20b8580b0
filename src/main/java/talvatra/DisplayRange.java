package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored revision range the transactions view shows.
 */
public final class DisplayRange implements Copyable {
    static final int DEFAULT_LIMIT = 100;

    private int limit = DEFAULT_LIMIT;

    public DisplayRange() {
    }

    /**
     * The number of revisions fetched for each location.
     */
    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeInt("limit", limit);
    }

    public void readFrom(@NotNull Reader reader) {
        limit = reader.readInt("limit", limit);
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
