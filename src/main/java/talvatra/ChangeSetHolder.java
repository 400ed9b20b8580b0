package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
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
     * The local tree whose working copy contains the path; the deepest one when working copies
     * are nested. Null when the path lies in none of the project's trees.
     */
    public synchronized LocalTreeModel findTree(EntryPath path) {
        LocalTreeModel found = null;
        String filePath = path.getFile().getAbsolutePath();
        for (Iterator it = revisionTrees.iterator(); it.hasNext();) {
            Object tree = it.next();
            if (!(tree instanceof LocalTreeModel)) {
                continue;
            }
            LocalTreeModel model = (LocalTreeModel) tree;
            String root = model.getRepositoryInfo().getFile().getAbsolutePath();
            if ((filePath.equals(root) || filePath.startsWith(root + File.separator))
                    && (found == null || root.length() > found.getRepositoryInfo().getFile().getAbsolutePath().length())) {
                found = model;
            }
        }
        return found;
    }

    /**
     * Tells the listeners of every local tree that a scan of the project finished.
     */
    public void finishScan() {
        for (Iterator it = getRevisionTrees().iterator(); it.hasNext();) {
            Object tree = it.next();
            if (tree instanceof LocalTreeModel) {
                ((LocalTreeModel) tree).fireChanged();
            }
        }
    }

    /**
     * Drops the models when the project closes.
     */
    public synchronized void dispose() {
        revisionTrees.clear();
        changeSetManager = null;
    }
}
