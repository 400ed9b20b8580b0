package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a node of the revision graph stands for: the log entry of its revision, the path it was
 * made on, and the locations branched off it.
 */
final class OriginInfo {
    private final RawLogEntry log;
    private final String copyPath;
    private final List<RevisionChild> children = new ArrayList<RevisionChild>();

    OriginInfo(RawLogEntry log, String copyPath) {
        this.log = log;
        this.copyPath = copyPath;
    }

    public RawLogEntry getLog() {
        return log;
    }

    public RawLogEntry getRevisionInfo() {
        return log;
    }

    public String getCopyPath() {
        return copyPath;
    }

    public List getChildren() {
        return Collections.unmodifiableList(children);
    }

    void addChild(RevisionChild child) {
        children.add(child);
    }
}
