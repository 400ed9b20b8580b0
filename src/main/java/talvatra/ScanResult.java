package talvatra;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * What a scan step produced for one directory: the directory's part, its files, and the other
 * entries kept as they were.
 */
public class ScanResult {
    private final Object directory;
    private final List files;
    private final Collection otherFiles;

    public ScanResult(Object directory, List files, Collection otherFiles) {
        this.directory = directory;
        this.files = Collections.unmodifiableList(new ArrayList(files));
        this.otherFiles = otherFiles != null ? Collections.unmodifiableCollection(new ArrayList(otherFiles)) : Collections.emptyList();
    }

    public Object getDirectory() {
        return directory;
    }

    public List getFiles() {
        return files;
    }

    public Collection getOtherFiles() {
        return otherFiles;
    }
}
