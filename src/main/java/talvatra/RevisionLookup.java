package talvatra;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Date;

/**
 * Asks the repository itself, not the log cache, for revision numbers.
 */
final class RevisionLookup {
    private RevisionLookup() {
    }

    /**
     * @throws UncheckedIOException when the repository cannot be asked
     */
    public static long getRevisionByDate(RepositoryUrl url, Date date, Repository repository) {
        try {
            return new CachedLogAccess(null).getRevisionByDate(url, date, repository);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * @throws UncheckedIOException when the repository cannot be asked
     */
    public static long getLatestRevision(RepositoryUrl url, Repository repository) {
        try {
            return new CachedLogAccess(null).getLatestRevision(url, repository);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
