package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A directory with its files on its way through the scan steps; a step that changes nothing
 * passes it on as its result. The scan also tells which of the files and subdirectories it
 * refreshed, and whether it refreshed the directory itself.
 */
public class ScanRequest extends ScanResult {
    private final List refreshedFiles;
    private final List refreshedDirectories;
    private final boolean forced;

    public ScanRequest(Object directory, List files, Collection otherFiles) {
        this(directory, files, otherFiles, Collections.EMPTY_LIST, Collections.EMPTY_LIST, false);
    }

    public ScanRequest(Object directory, List files, Collection otherFiles, Collection refreshedFiles,
                       Collection refreshedDirectories, boolean forced) {
        super(directory, files, otherFiles);
        this.refreshedFiles = Collections.unmodifiableList(new ArrayList(refreshedFiles));
        this.refreshedDirectories = Collections.unmodifiableList(new ArrayList(refreshedDirectories));
        this.forced = forced;
    }

    /**
     * The files among getFiles() that the scan refreshed.
     */
    public List getRefreshedFiles() {
        return refreshedFiles;
    }

    /**
     * The subdirectories among getOtherFiles() that the scan refreshed.
     */
    public List getRefreshedDirectories() {
        return refreshedDirectories;
    }

    /**
     * True when the scan refreshed the directory itself.
     */
    public boolean isForced() {
        return forced;
    }
}
