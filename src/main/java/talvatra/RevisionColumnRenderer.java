/*
 * Name column for a revision's changed paths. Each path is shown by its last URL segment, with an
 * icon chosen from its change kind, and sorting uses the same name. The Object overloads cast and
 * forward to the typed methods.
 */
package talvatra;

import javax.swing.Icon;

public final class RevisionColumnRenderer extends IconTextColumn {
    public RevisionColumnRenderer() {
        super(LogLabels.getNameLabel());
    }

    public Icon iconOf(ChangedPath entry) {
        // Uses the one-argument ActionIcons form, so there is no selected variant.
        return ActionIcons.iconFor(entry.getKind());
    }

    public String textOf(ChangedPath entry) {
        if (entry == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        return entry.getUrl().getName();
    }

    public int compare(ChangedPath a, ChangedPath b, boolean descending) {
        if (a == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (b == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        // The names are compared first, and CompareUtil.applyDescending then applies the
        // descending flag to that result.
        return CompareUtil.applyDescending(Strings.compare(a.getUrl().getName(), b.getUrl().getName()), descending);
    }

    @Override
    public Icon getIcon(Object obj) {
        return iconOf((ChangedPath) obj);
    }

    @Override
    public String getText(Object obj) {
        return textOf((ChangedPath) obj);
    }

    public int compare(Object a, Object b, boolean descending) {
        return compare((ChangedPath) a, (ChangedPath) b, descending);
    }
}
