package talvatra;

/**
 * A text column of a table of row items; subclasses give the text of an item and may restrict
 * the items it applies to, which show no text.
 */
abstract class LogRowColumn<T> extends BaseTextColumn<T> {
    protected LogRowColumn(String title) {
        super(title);
    }

    protected boolean isApplicable(T item) {
        return true;
    }

    protected abstract String getValue(T item);

    @Override
    public String getText(T item) {
        return item != null && isApplicable(item) ? getValue(item) : null;
    }
}
