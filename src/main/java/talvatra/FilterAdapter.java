package talvatra;

import com.miratra.openapi.talvatra.file.gui.ISvnFileFilter;

/**
 * Applies a plug-in's file filter to the project window's file table: the plug-in sees each
 * file as a typed path.
 */
final class FilterAdapter implements Item2 {
    private final ISvnFileFilter filter;

    FilterAdapter(ISvnFileFilter filter) {
        this.filter = filter;
    }

    public boolean accept(Object row) {
        if (!(row instanceof ModelNode)) {
            return true;
        }
        ModelNode node = (ModelNode) row;
        return filter.accept(new TypedPathAdapter(PathNode.of(node.getEntryPath(), false)));
    }
}
