package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * One node of a merge preview: the change the merge source brings for it and the user's choice of
 * where it goes in the working copy. With no target path chosen the node is left to Subversion's
 * own merge (or skipped when that cannot handle it). Listeners hear of every choice.
 */
public final class MergeEntry {
    private final NodeChange change;
    private final boolean reverse;
    private final List<Listener> listeners = new ArrayList<Listener>();
    private ModelPath targetPath;
    private SourceChoice mergeKind;
    private NodeChanges changeSet;

    public MergeEntry(@NotNull NodeChange change, boolean reverse) {
        this.change = change;
        this.reverse = reverse;
    }

    /**
     * The source node of the change: its path and revision.
     */
    public PathRevision getEntry() {
        return change.getTarget();
    }

    public MergeSource getSource() {
        return toSource(change.getTarget());
    }

    /**
     * Every source revision that changes the node.
     */
    public List<MergeSource> getSources() {
        return toSources(change.getSources());
    }

    public ChangeKind getKind() {
        return change.getAction();
    }

    /**
     * The working copy node the change modifies or deletes; null for an addition.
     */
    public ModelPath getLeftPath() {
        return change.getTargetNode();
    }

    /**
     * The working copy node the change creates; null when it creates none.
     */
    public ModelPath getRightPath() {
        return change.getResultNode();
    }

    /**
     * Where in the working copy the node currently is.
     */
    public ModelPath getCurrentPath() {
        return change.getTargetNode();
    }

    /**
     * Where the node belongs in the working copy after the merge.
     */
    public ModelPath getReferencePath() {
        return change.getResultNode() != null ? change.getResultNode() : change.getTargetNode();
    }

    /**
     * The working copy node the node was copied from; null when it was not copied.
     */
    public ModelPath getCopyFromPath() {
        return change.getSourceNode();
    }

    public boolean hasCopyFrom() {
        return change.getSourceNode() != null;
    }

    /**
     * The kind of the record for the change of the left path.
     */
    public Object getFirstType() {
        return change.getAction();
    }

    /**
     * The kind of the record for the addition from the merge source.
     */
    public Object getSecondType() {
        return ChangeKind.ADDED;
    }

    /**
     * The kind of the record for the addition from the copy source.
     */
    public Object getThirdType() {
        return ChangeKind.COPIED;
    }

    /**
     * True when Subversion's own merge handles the node.
     */
    public boolean isSvnMergeable() {
        return !change.isSkipped();
    }

    public boolean isIgnored() {
        return change.isIgnoreAncestry();
    }

    public boolean isReverse() {
        return reverse;
    }

    /**
     * The source revisions that are only recorded as changed.
     */
    public List<MergeSource> getBlockedSources() {
        return toSources(change.getChangedPaths());
    }

    /**
     * The source revisions whose changes are forced.
     */
    public List<MergeSource> getExcludedSources() {
        return toSources(change.getForcedPaths());
    }

    public ModelPath getTargetPath() {
        return targetPath;
    }

    /**
     * Chooses where the node goes; null leaves it to Subversion's merge.
     */
    public void choose(ModelPath targetPath) {
        this.targetPath = targetPath;
        fireChanged();
    }

    public SourceChoice getMergeKind() {
        return mergeKind;
    }

    public void setMergeKind(SourceChoice mergeKind) {
        this.mergeKind = mergeKind;
        fireChanged();
    }

    public NodeChanges getChangeSet() {
        return changeSet;
    }

    public void setChangeSet(NodeChanges changeSet) {
        this.changeSet = changeSet;
    }

    public void addListener(@NotNull Listener listener) {
        listeners.add(listener);
    }

    private void fireChanged() {
        for (Listener listener : new ArrayList<Listener>(listeners)) {
            listener.onEvent(this);
        }
    }

    private static MergeSource toSource(PathRevision revision) {
        return new MergeSource(revision.getPath(), revision.getRevision());
    }

    private static List<MergeSource> toSources(Set revisions) {
        List<MergeSource> sources = new ArrayList<MergeSource>();
        for (Iterator it = revisions.iterator(); it.hasNext();) {
            sources.add(toSource((PathRevision) it.next()));
        }
        return sources;
    }

    public String toString() {
        return String.valueOf(change.getTarget());
    }
}
