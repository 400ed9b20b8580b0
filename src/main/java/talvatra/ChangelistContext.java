package talvatra;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.tmatesoft.svn.core.wc.ISVNChangelistHandler;

/**
 * Collects the Subversion changelist of each file that Subversion reports in one.
 */
final class ChangelistContext implements ISVNChangelistHandler {
    private final Map changelists = new HashMap();

    public void handle(File path, String changelistName) {
        changelists.put(path.getAbsoluteFile(), changelistName);
    }

    /**
     * The changelist names by file.
     */
    Map getChangelists() {
        return changelists;
    }
}
