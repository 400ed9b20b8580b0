package talvatra;

/**
 * Makes an object a filter of a tree table's file table: a RowFilter decides which rows show;
 * any other object (an icon or style provider that filters nothing) lets every row through.
 */
public final class FilterWrapper implements Item2 {
    private final RowFilter filter;

    private FilterWrapper(RowFilter filter) {
        this.filter = filter;
    }

    public static FilterWrapper wrap(Object filter) {
        return new FilterWrapper(filter instanceof RowFilter ? (RowFilter) filter : null);
    }

    public static FilterWrapper of(Object filter) {
        return wrap(filter);
    }

    public static FilterWrapper create(Object filter) {
        return wrap(filter);
    }

    /**
     * The wrapped filter; null when the object filters nothing.
     */
    public RowFilter getFilter() {
        return filter;
    }

    public boolean accept(Object row) {
        return filter == null || filter.accept(row);
    }
}
