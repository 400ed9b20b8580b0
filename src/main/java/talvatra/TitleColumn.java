package talvatra;

/**
 * A column with the given title that shows the current value of a property row (PropertyEntry or
 * PropertyData); a binary value is shown as a placeholder.
 */
final class TitleColumn extends BaseTextColumn {
    TitleColumn(String title) {
        super(title);
    }

    public String getText(Object row) {
        if (row instanceof PropertyEntry) {
            PropertyEntry entry = (PropertyEntry) row;
            return entry.isBinary() ? "<Binary>" : entry.getValue();
        }
        PropertyData data = (PropertyData) row;
        return data.isBinary() ? "<Binary>" : data.getValue();
    }
}
