package talvatra;

/**
 * Gives the current content of a working-copy file, as it is on disk.
 */
final class HeadSourceFactory {
    private HeadSourceFactory() {
    }

    public static FileSource create(EntryPath entry, Repository2 repositories) {
        return new FileSource(entry.getFile());
    }
}
