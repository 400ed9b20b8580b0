/*
 * Fills the Copy From table column with a formatted path for each merge entry, or with nothing
 * when the entry has no path to show.
 */
package talvatra;

class CopyFromColumn extends BaseTextColumn {

    private final PathLookup lookup;
    private final ColorScheme formatter;

    public CopyFromColumn(PathLookup lookup, ColorScheme formatter) {
        super("Copy From");
        this.lookup = lookup;
        this.formatter = formatter;
    }

    public String copyFromText(MergeEntry entry) {
        if (entry == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        }

        // An entry with no target that plain SVN merge cannot handle has nothing to show.
        if (entry.getTargetPath() == null && !entry.isSvnMergeable()) {
            return null;
        }

        ModelPath copyFrom = entry.getCopyFromPath();
        // This is an identity comparison: the target counts as local only when it is the very same
        // ModelPath object as the reference path. A target and a reference that are both null also
        // count as local.
        boolean localTarget = entry.getTargetPath() == entry.getReferencePath();

        // With a local target and a merge kind set, the copy-from path is shown as a repository
        // URL. Otherwise the entry's own path is shown as a local path, unless the entry is
        // ignored and its target is not local.
        if (localTarget && entry.getMergeKind() != null) {
            return formatter.formatPath(lookup.getRepositoryLookup().find(copyFrom));
        } else if (localTarget || !entry.isIgnored()) {
            return formatter.formatPath(lookup.getLocalLookup().find(entry.getEntry().getPath()));
        }

        return null;
    }

    @Override
    public String getText(Object obj) {
        return copyFromText((MergeEntry) obj);
    }
}
