package talvatra;

import com.miratra.openapi.talvatra.file.gui.ISvnFileTableColumn;

/**
 * A column a plug-in adds to the log's revision table.
 */
final class ExternalColumn extends PropertyColumn {
    private final ISvnFileTableColumn column;

    ExternalColumn(ISvnFileTableColumn column) {
        super(column.getTitle(), column.getPropertyName());
        this.column = column;
    }

    public ISvnFileTableColumn getColumn() {
        return column;
    }
}
