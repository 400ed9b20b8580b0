/*
 * Formats the rows of the additional-files table in UnlockPanel. Each SelectableRevision is shown
 * as its path string, drawn with the cell style of the parent's client config.
 */
package talvatra;

class AdditionalFileModel extends AbstractFormatter {
    private final CellStyleProvider rowModel;
    final UnlockPanel parent;

    AdditionalFileModel(UnlockPanel parent, ItemModel2 tableModel) {
        super(tableModel);
        this.parent = parent;
        // The style provider is read once here, so the parent's model must already hold its client
        // config when this formatter is built.
        this.rowModel = parent.model.getClientConfig();
    }

    @Override
    protected CellStyle getStyle() {
        CellStyle cellStyle = this.rowModel.getCellStyle();
        if (cellStyle != null) {
            return cellStyle;
        }
        throw new IllegalStateException("@NotNull method must not return null");
    }

    protected String getText(SelectableRevision revision) {
        if (revision == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }
        return revision.getPath().getPathString();
    }

    @Override
    protected String getText(Object o) {
        return getText((SelectableRevision) o);
    }
}
