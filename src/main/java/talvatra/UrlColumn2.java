/*
 * Column text for a merge row giving the display path of the parent of the row's own path, that
 * is, the folder that holds it.
 */
package talvatra;

final class UrlColumn2 extends BaseTextColumn {
    public UrlColumn2() {
        super(UiText.getUrlColumnName());
    }

    public String getUrl(MergeRow row) {
        if (row == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        return row.getPath().getParent(true).getDisplayPath();
    }

    @Override
    public String getText(Object x0) {
        return getUrl((MergeRow) x0);
    }
}
