package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The open project's models: its revision trees, one per working-copy root, and its change sets.
 */
public final class ChangeSetHolder {
    private final String name;
    private final List revisionTrees = new ArrayList();
    private ChangeSetManager changeSetManager;

    public ChangeSetHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public synchronized void addRevisionTree(RevisionTree tree) {
        revisionTrees.add(tree);
    }

    public synchronized void removeRevisionTree(RevisionTree tree) {
        revisionTrees.remove(tree);
    }

    /**
     * A copy of the project's revision trees.
     */
    public synchronized List getRevisionTrees() {
        return Collections.unmodifiableList(new ArrayList(revisionTrees));
    }

    public synchronized List getTreeModels() {
        return getRevisionTrees();
    }

    /**
     * Null while the project's change sets are not loaded.
     */
    public synchronized ChangeSetManager getChangeSetManager() {
        return changeSetManager;
    }

    public synchronized void setChangeSets(ChangeSetManager changeSetManager) {
        this.changeSetManager = changeSetManager;
    }

    /**
     * The change sets, or an empty list while they are not loaded.
     */
    public synchronized List getChangeSets() {
        return changeSetManager != null ? changeSetManager.getChangeSets() : Collections.EMPTY_LIST;
    }

    /**
     * Drops the models when the project closes.
     */
    public synchronized void dispose() {
        revisionTrees.clear();
        changeSetManager = null;
    }
}
