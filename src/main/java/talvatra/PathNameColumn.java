/*
 * Column text for a merge row showing only the last name of the row's own path, for example
 * Foo.java; a null row is rejected with IllegalArgumentException.
 */
package talvatra;

final class PathNameColumn extends BaseTextColumn {
    public PathNameColumn() {
        super(UiText.getPathNameColumnName());
    }

    public String getPathName(MergeRow row) {
        if (row == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        return row.getPath().getName();
    }

    @Override
    public String getText(Object x0) {
        return getPathName((MergeRow) x0);
    }
}
