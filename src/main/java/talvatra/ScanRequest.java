package talvatra;

import java.util.Collection;
import java.util.List;

/**
 * A directory with its files on its way through the scan steps; a step that changes nothing
 * passes it on as its result.
 */
public class ScanRequest extends ScanResult {
    public ScanRequest(Object directory, List files, Collection otherFiles) {
        super(directory, files, otherFiles);
    }
}
