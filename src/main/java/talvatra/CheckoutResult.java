package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.SVNException;

/**
 * The files a checkout batch got from the repository, and the errors of those it could not get.
 */
final class CheckoutResult {
    private final Map files = new HashMap();
    private final Map errors = new HashMap();

    void addFile(PegLocation target, File file) {
        files.put(target, file);
    }

    void addError(PegLocation target, SVNException error) {
        errors.put(target, error);
    }

    /**
     * The local copy of the target; null when it could not be got.
     */
    File findFile(PegLocation target) {
        return (File) files.get(target);
    }

    SVNException getError(PegLocation target) {
        return (SVNException) errors.get(target);
    }
}
