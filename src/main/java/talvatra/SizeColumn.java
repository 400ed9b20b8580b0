package talvatra;

/**
 * The size column of the repository browser's file table: each file's size in bytes, ordered by
 * size.
 */
final class SizeColumn extends BaseNumberColumn {

    SizeColumn() {
        super("Size");
    }

    public String getCellText(Object value) {
        return String.valueOf(((BrowserSession.FileRow) value).getSize());
    }

    public int compare(Object value, Object other, boolean descending) {
        return CompareUtil.applyDescending(CompareUtil.compareLongs(((BrowserSession.FileRow) value).getSize(),
                ((BrowserSession.FileRow) other).getSize()), descending);
    }
}
