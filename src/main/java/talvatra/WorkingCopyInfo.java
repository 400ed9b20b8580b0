package talvatra;

import java.io.File;

/**
 * One working copy of a local model, the project's own or an external below it: the model it
 * belongs to, the path of its top directory in the model and, once scanned, the status of that
 * directory.
 */
public final class WorkingCopyInfo implements PartHandle {
    private final ModelQuery tree;
    private final ModelPath rootPath;
    private volatile ModelPartFilter filter;

    WorkingCopyInfo(ModelQuery tree, ModelPath rootPath) {
        this.tree = tree;
        this.rootPath = rootPath;
    }

    public ModelPath getRootPath() {
        return rootPath;
    }

    public ModelQuery getTree() {
        return tree;
    }

    public void setFilter(ModelPartFilter filter) {
        this.filter = filter;
    }

    /**
     * The status of the top directory; null before the first scan.
     */
    public ModelPartFilter getFilter() {
        return filter;
    }

    /**
     * The entry path of the model's root directory, which the paths of all parts are below.
     */
    public EntryPath getRootEntryPath() {
        return tree.getRootEntryPath();
    }

    /**
     * The top directory of the working copy.
     */
    public File getFile() {
        return EntryPath.of(tree.getRootEntryPath(), rootPath).getFile();
    }

    /**
     * Only a working copy that is a root of the project can be removed from the project.
     */
    public boolean isRemovable() {
        return rootPath.isRoot();
    }

    public String toString() {
        return String.valueOf(getFile());
    }
}
