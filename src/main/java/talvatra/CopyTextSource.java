package talvatra;

/**
 * What a copy action copies of a selected changed path of the log: its name or its full URL.
 */
abstract class CopyTextSource {
    public static CopyTextSource fileName() {
        return new CopyTextSource() {
            String textOf(ChangedPath path) {
                return path.getUrl().getName();
            }
        };
    }

    public static CopyTextSource filePath() {
        return new CopyTextSource() {
            String textOf(ChangedPath path) {
                return path.getUrl().getDisplayName();
            }
        };
    }

    abstract String textOf(ChangedPath path);
}
