package talvatra;

/**
 * Columns of a table that are shown under one common header.
 */
public final class ColumnGroup {
    private final String title;

    public ColumnGroup(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
