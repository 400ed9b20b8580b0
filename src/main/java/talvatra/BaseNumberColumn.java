package talvatra;

/**
 * A right-aligned column of numeric values; subclasses give the text and the order.
 */
abstract class BaseNumberColumn extends BaseColumn {
    protected BaseNumberColumn(String title) {
        super(ColumnType.NUMBER, title);
    }
}
