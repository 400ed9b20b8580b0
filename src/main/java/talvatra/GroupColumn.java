/*
 * Column text naming the old file name of a link, shown only when the name changed. For a/Foo.java
 * moved to b/Bar.java it shows Foo.java; for a/Foo.java moved to b/Foo.java it returns null and
 * leaves the cell empty.
 */
package talvatra;

final class GroupColumn extends BaseTextColumn {
    public GroupColumn() {
        super(UiText.getGroupColumnName());
    }

    public String getGroupName(MoveLink link) {
        if (link == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        String fromName = link.getFromPath().getName();
        String toName = link.getToPath().getName();

        if (CompareUtil.equalsNullSafe((Object) toName, (Object) fromName)) {
            return null;
        }
        return fromName;
    }

    @Override
    public String getText(Object x0) {
        return getGroupName((MoveLink) x0);
    }
}
