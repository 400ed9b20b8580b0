package talvatra;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Gives the views of a merge preview the changes recorded for the merge target's paths.
 */
final class TreeController {
    private final Nodes nodes = new Nodes();

    TreeController() {
    }

    public Nodes getNodes() {
        return nodes;
    }

    /**
     * The column the file table of a merge preview always shows: where an added entry comes from.
     */
    public BaseTextColumn getDefaultColumn() {
        return new SourceColumn();
    }

    /**
     * The recorded changes of a target tree.
     */
    static final class Nodes {
        public List collect(@NotNull WorkingCopy tree, boolean ascending) {
            return NodeChanges.collect(tree, ascending);
        }
    }

    /**
     * The URL of the merge source that an entry the merge adds is copied from.
     */
    static final class SourceColumn extends BaseTextColumn {
        SourceColumn() {
            super("Source");
        }

        public String getText(Object row) {
            if (!(row instanceof NodeChanges)) {
                return null;
            }
            List changes = ((NodeChanges) row).getChanges();
            for (int i = changes.size() - 1; i >= 0; i--) {
                RepositoryUrl copyFrom = ((ChangeRecord) changes.get(i)).getCopyFrom();
                if (copyFrom != null) {
                    return copyFrom.displayName();
                }
            }
            return null;
        }
    }
}
