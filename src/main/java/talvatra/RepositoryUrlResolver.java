package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Finds the repository URL of a working-copy entry.
 */
final class RepositoryUrlResolver {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.workingcopy");

    private RepositoryUrlResolver() {
    }

    /**
     * Null when the entry has no URL and required is false, or when the working copy cannot be
     * read.
     */
    public static RepositoryUrl resolve(EntryPath entry, boolean required, IgnoreRules rules) {
        try {
            return WorkingCopy.findUrl(entry.getFile(), required, rules);
        } catch (SVNException e) {
            LOG.info("No repository URL for " + entry + ": " + e.getMessage());
            return null;
        }
    }
}
