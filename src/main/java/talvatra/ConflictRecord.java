package talvatra;

/**
 * One merge result recorded for a working-copy node: the kind of merge, the files involved (the
 * input snapshots and the output), the node and its source, the outcome, a description and the
 * revision the merge was made against.
 */
final class ConflictRecord {
    private final Object mergeType;
    private final ConflictFiles files;
    private final NodeInfo node;
    private final NodeInfo sourceNode;
    private final ConflictOutcome outcome;
    private final String description;
    private final long revision;
    private final Object source;
    private final int flags;

    /** A text merge of the node. */
    ConflictRecord(Object mergeType, ConflictFiles files, NodeInfo node, ConflictOutcome outcome, String description,
                   long revision, Object source, int flags) {
        this(mergeType, files, node, node, outcome, description, revision, source, flags);
    }

    /** A property merge of the node; the files are the node's last recorded text merge, if any. */
    ConflictRecord(Object mergeType, ConflictFiles files, NodeInfo node, NodeInfo sourceNode, ConflictOutcome outcome,
                   long revision, Object source, int flags) {
        this(mergeType, files, node, sourceNode, outcome, null, revision, source, flags);
    }

    private ConflictRecord(Object mergeType, ConflictFiles files, NodeInfo node, NodeInfo sourceNode, ConflictOutcome outcome,
                           String description, long revision, Object source, int flags) {
        this.mergeType = mergeType;
        this.files = files;
        this.node = node;
        this.sourceNode = sourceNode;
        this.outcome = outcome;
        this.description = description;
        this.revision = revision;
        this.source = source;
        this.flags = flags;
    }

    Object getMergeType() {
        return mergeType;
    }

    /** Null for a property merge of a node that had no text merge. */
    ConflictFiles getFiles() {
        return files;
    }

    NodeInfo getNode() {
        return node;
    }

    NodeInfo getSourceNode() {
        return sourceNode;
    }

    ConflictOutcome getOutcome() {
        return outcome;
    }

    String getDescription() {
        return description;
    }

    long getRevision() {
        return revision;
    }

    Object getSource() {
        return source;
    }

    int getFlags() {
        return flags;
    }

    @Override
    public String toString() {
        return node.getPath() + ": " + outcome;
    }
}
