package talvatra;

/**
 * A column showing each row's own text.
 */
final class ValueColumn extends BaseTextColumn {
    ValueColumn() {
        this("Value");
    }

    ValueColumn(String title) {
        super(title);
    }

    public String getText(Object row) {
        return row != null ? row.toString() : null;
    }
}
