package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The tree models of a project's working-copy roots.
 */
public final class LocalTreeModels implements Iterable {
    private final List<LocalTreeModel> models;

    public LocalTreeModels(List<LocalTreeModel> models) {
        this.models = new ArrayList<LocalTreeModel>(models);
    }

    public List<LocalTreeModel> getModels() {
        return Collections.unmodifiableList(models);
    }

    /**
     * The root entry paths of the models, in order.
     */
    public List getEntries() {
        List entries = new ArrayList();
        for (LocalTreeModel model : models) {
            entries.add(model.getRootEntryPath());
        }
        return entries;
    }

    public Iterator iterator() {
        return getModels().iterator();
    }

    /**
     * The model whose root directory contains file, or null.
     */
    public LocalTreeModel findModel(File file) {
        String path = file.getAbsolutePath();
        for (LocalTreeModel model : models) {
            String root = model.getRootFile().getAbsolutePath();
            if (path.equals(root) || path.startsWith(root + File.separator)) {
                return model;
            }
        }
        return null;
    }
}
