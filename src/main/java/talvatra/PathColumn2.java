/*
 * Column text giving the old parent folder of a link, only when the folder changed. For a/Foo.java
 * moved to b/Foo.java it shows the display path of a; when the parents compare equal it returns
 * null and leaves the cell empty.
 */
package talvatra;

final class PathColumn2 extends BaseTextColumn {
    public PathColumn2() {
        super(UiText.getPathColumnName());
    }

    public String getPathText(MoveLink link) {
        if (link == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        EntryPath fromParent = link.getFromPath().getParent(true);
        EntryPath toParent = link.getToPath().getParent(false);

        if (CompareUtil.equalsNullSafe(toParent, fromParent)) {
            return null;
        }
        return fromParent.getDisplayPath();
    }

    @Override
    public String getText(Object x0) {
        return getPathText((MoveLink) x0);
    }
}
