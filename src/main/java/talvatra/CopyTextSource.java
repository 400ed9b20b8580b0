package talvatra;

/**
 * What a copy action copies of a selected changed path of the log: its name or its full URL.
 */
abstract class CopyTextSource {
    public static CopyTextSource fileName() {
        return new CopyTextSource() {
            String textOf(RepositoryUrl url) {
                return url.getName();
            }
        };
    }

    public static CopyTextSource filePath() {
        return new CopyTextSource() {
            String textOf(RepositoryUrl url) {
                return url.getDisplayName();
            }
        };
    }

    abstract String textOf(RepositoryUrl url);
}
