package talvatra;

/**
 * The root of a comparison of two repository locations, with the file table's column that shows
 * the location each compared file comes from (the right side; the left one for a deleted file).
 */
final class DiffNodeSource implements NodeSource {
    private final DiffNode root;

    private DiffNodeSource(DiffNode root) {
        this.root = root;
    }

    static DiffNodeSource create(DiffNode root) {
        return new DiffNodeSource(root);
    }

    public DiffNode getRootNode() {
        return root;
    }

    public BaseColumn createColumn() {
        return new LocationColumn();
    }

    /**
     * The URL and revision of the compared file.
     */
    static final class LocationColumn extends BaseTextColumn {
        LocationColumn() {
            super(CompareStrings.getLocationLabel());
        }

        public String getText(Object row) {
            PegLocation location = locationOf(row);
            return location != null ? Formatter.INSTANCE.formatPath(location.getUrl()) + "@" + location.getRevision() : null;
        }

        private static PegLocation locationOf(Object row) {
            Object state = row instanceof DiffLeaf ? ((DiffLeaf) row).getValue() : null;
            if (!(state instanceof DiffNodeState)) {
                return null;
            }
            DiffNodeState diff = (DiffNodeState) state;
            return diff.getRight() != null && diff.getStatus() != ChangeType2.REMOVED ? diff.getRight() : diff.getLeft();
        }
    }
}
