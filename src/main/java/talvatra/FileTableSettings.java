package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * The stored state of a project window's file table: the column it is sorted by (by title; null
 * for the default order) and the direction.
 */
public class FileTableSettings implements Copyable {
    private String sortColumn;
    private boolean ascending = true;

    public FileTableSettings() {
    }

    public String getSortColumn() {
        return sortColumn;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setSort(String sortColumn, boolean ascending) {
        this.sortColumn = sortColumn;
        this.ascending = ascending;
    }

    public void writeTo(@NotNull SettingsWriter writer) {
        writer.writeString("sortColumn", sortColumn);
        writer.writeBoolean("ascending", ascending);
    }

    public void readFrom(@NotNull Reader reader) {
        sortColumn = reader.readString("sortColumn", null);
        ascending = reader.readBoolean("ascending", true);
    }
}
