package talvatra;

/**
 * A row of a table whose columns read their values from the row's data object.
 */
public interface TableRow {
    Object getData();
}
