package talvatra;

import javax.swing.Icon;

/**
 * Name column. The icon comes from the entry's change kind; the text and the sort order come from
 * the entry name.
 */
public final class RevisionColumnRenderer extends IconTextColumn {
    public RevisionColumnRenderer() {
        super(LogLabels.nameColumn());
    }

    public Icon iconOf(RevisionEntry entry) {
        return ActionIcons.iconFor(entry.getKind());
    }

    public String textOf(RevisionEntry entry) {
        if (entry == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        return entry.getName();
    }

    /**
     * Orders by name. The descending flag goes to CompareUtil.applyDescending to reverse the
     * order.
     */
    public int compare(RevisionEntry a, RevisionEntry b, boolean descending) {
        if (a == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (b == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        return CompareUtil.applyDescending(Strings.compare(a.getName(), b.getName()), descending);
    }

    @Override
    public Icon getIcon(Object obj) {
        return iconOf((RevisionEntry) obj);
    }

    @Override
    public String getText(Object obj) {
        return textOf((RevisionEntry) obj);
    }

    /**
     * Untyped overload. Anything that is not a RevisionEntry fails with ClassCastException.
     */
    public int compare(Object a, Object b, boolean descending) {
        return compare((RevisionEntry) a, (RevisionEntry) b, descending);
    }
}
