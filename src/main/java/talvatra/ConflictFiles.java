package talvatra;

import java.io.File;

/**
 * The files of one conflict as the conflict solver shows them: the local, incoming and base
 * versions with their labels, the merged output file, and the working-copy nodes involved.
 */
final class ConflictFiles {
    private final File mineFile;
    private final String mineLabel;
    private final File theirsFile;
    private final String theirsLabel;
    private final File mergedFile;
    private final String mergedLabel;
    private final File baseFile;
    private final NodeHandle newer;
    private final NodeHandle older;
    private final NodeHandle target;
    private final NodeHandle base;

    ConflictFiles(File mineFile, String mineLabel, File theirsFile, String theirsLabel, File mergedFile, String mergedLabel,
                  File baseFile, NodeHandle newer, NodeHandle older, NodeHandle target, NodeHandle base) {
        this.mineFile = mineFile;
        this.mineLabel = mineLabel;
        this.theirsFile = theirsFile;
        this.theirsLabel = theirsLabel;
        this.mergedFile = mergedFile;
        this.mergedLabel = mergedLabel;
        this.baseFile = baseFile;
        this.newer = newer;
        this.older = older;
        this.target = target;
        this.base = base;
    }

    /**
     * The files of a recorded text merge of the node: the base, local and latest inputs and the
     * merged output.
     */
    ConflictFiles(PathNode node, File baseFile, File localFile, File latestFile, File outputFile) {
        this(localFile, "Local", latestFile, "Latest", outputFile, node.getName(), baseFile, null, null, null, null);
    }

    public File getMineFile() {
        return mineFile;
    }

    public String getMineLabel() {
        return mineLabel;
    }

    public File getTheirsFile() {
        return theirsFile;
    }

    public String getTheirsLabel() {
        return theirsLabel;
    }

    public File getMergedFile() {
        return mergedFile;
    }

    public String getMergedLabel() {
        return mergedLabel;
    }

    public File getBaseFile() {
        return baseFile;
    }

    public String getBaseLabel() {
        return baseFile != null ? baseFile.getName() + " (\"base\")" : null;
    }

    public File getMineEntry() {
        return mineFile;
    }

    public File getBaseEntry() {
        return baseFile;
    }

    public File getTheirsEntry() {
        return theirsFile;
    }

    public NodeHandle getTarget() {
        return target;
    }

    public NodeHandle getNewer() {
        return newer;
    }

    public NodeHandle getOlder() {
        return older;
    }

    public NodeHandle getBase() {
        return base;
    }
}
