package talvatra;

/**
 * The log window's default filter of changed files: every changed path shows.
 */
final class FileListFilter extends FileListFilterBase {
    private FileListFilter() {
    }

    static FileListFilter createDefault() {
        return new FileListFilter();
    }

    public boolean accept(Object row) {
        return row instanceof ChangedPath;
    }
}
