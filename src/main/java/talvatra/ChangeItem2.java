package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A transaction of the transactions view: one revision of a repository root with the paths it
 * changed.
 */
public final class ChangeItem2 {
    private final RepositoryUrl rootUrl;
    private final long revision;
    private final List<ChangePath> paths;
    private final PegLocation copySource;

    /**
     * @param copySource the copy source of the revision's main path; null when it copied nothing
     */
    public ChangeItem2(RepositoryUrl rootUrl, long revision, List<ChangePath> paths, PegLocation copySource) {
        this.rootUrl = rootUrl;
        this.revision = revision;
        this.paths = Collections.unmodifiableList(new ArrayList<ChangePath>(paths));
        this.copySource = copySource;
    }

    /**
     * The transaction of a log entry; the copy source is that of the first copied path.
     */
    public static ChangeItem2 of(RawLogEntry entry) {
        List<ChangePath> paths = new ArrayList<ChangePath>();
        PegLocation copySource = null;
        for (Iterator<ChangedPath> it = entry.getChangedPaths().iterator(); it.hasNext(); ) {
            final ChangedPath changed = it.next();
            paths.add(new ChangePath() {
                public RepositoryUrl getUrl() {
                    return changed.getUrl();
                }
            });
            if (copySource == null) {
                copySource = changed.getCopyFrom();
            }
        }
        return new ChangeItem2(entry.getUrl(), entry.getRevision(), paths, copySource);
    }

    /**
     * The transaction of a log entry as far as it changed the watched URL (the location's URL when
     * none is given) or below it; null when it changed nothing there. The layouts of the client
     * context are not needed for that.
     */
    public static ChangeItem2 create(RawLogEntry entry, RepoLocation location, RepositoryUrl url, ClientContext clientContext) {
        RepositoryUrl watched = url != null ? url : location.getUrl();
        List<ChangePath> paths = new ArrayList<ChangePath>();
        PegLocation copySource = null;
        for (Iterator<ChangedPath> it = entry.getChangedPaths().iterator(); it.hasNext(); ) {
            final ChangedPath changed = it.next();
            if (watched != null && !watched.contains(changed.getUrl())) {
                continue;
            }
            paths.add(new ChangePath() {
                public RepositoryUrl getUrl() {
                    return changed.getUrl();
                }
            });
            if (copySource == null) {
                copySource = changed.getCopyFrom();
            }
        }
        return paths.isEmpty() ? null : new ChangeItem2(entry.getUrl(), entry.getRevision(), paths, copySource);
    }

    public RepositoryUrl getRootUrl() {
        return rootUrl;
    }

    public long getRevision() {
        return revision;
    }

    public List<ChangePath> getPaths() {
        return paths;
    }

    public PegLocation getCopySource() {
        return copySource;
    }

    public String toString() {
        return rootUrl + "@" + revision;
    }
}
