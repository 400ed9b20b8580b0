/*
 * Single path column for the update-more item table. Each item's display path is shown with one of
 * two icons, chosen by whether its node is a directory. Both icons are padded to a common size,
 * and sorting within the column treats all non-null rows as equal.
 */
package talvatra;

import javax.swing.Icon;

final class ItemListRenderer extends IconTextColumn {
    private final Icon directoryIcon;
    private final Icon fileIcon;

    public ItemListRenderer() {
        super(UpdateTexts.getPathLabel());
        Icon normalIcon = StatusIcon.NORMAL.getIcon(false);
        Icon externalsIcon = StatusIcons.external.getBaseIcon();
        // The canvas takes the larger size in each dimension; for example, 16x16 and 18x14 icons
        // give 18x16 for both.
        int width = Math.max(normalIcon.getIconWidth(), externalsIcon.getIconWidth());
        int height = Math.max(normalIcon.getIconHeight(), externalsIcon.getIconHeight());
        this.directoryIcon = this.createIcon(width, height, normalIcon);
        this.fileIcon = this.createIcon(width, height, externalsIcon);
    }

    public String getText(PathNodeItem data) {
        if(data == null) {
            // Null items are rejected before the path is read.
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else {
            return data.getNode().getEntry().getDisplayPath();
        }
    }

    public Icon getIcon(PathNodeItem data) {
        // Directories get the icon built from the normal status icon; all other nodes get the one
        // built from the externals icon.
        return data.getNode().isDirectory()?this.directoryIcon:this.fileIcon;
    }

    public int compareItems(PathNodeItem leftData, PathNodeItem rightData, boolean ascending) {
        if(leftData == null) {
            throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        } else if(rightData == null) {
            throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        } else {
            // Every non-null pair compares equal, whatever the ascending flag.
            return 0;
        }
    }

    // Centers the icon on a canvas of the given size so that all rows line up
    private Icon createIcon(int width, int height, Icon icon) {
        OverlayBuilder overlay = new OverlayBuilder(width, height);
        OverlayLayer base = overlay.newLayer();
        base.setIcon(icon);
        // A 16x14 icon on an 18x16 canvas sits at (1, 1); integer division rounds odd gaps down.
        base.setPosition((width - icon.getIconWidth()) / 2, (height - icon.getIconHeight()) / 2);
        return overlay;
    }

    @Override
    public Icon getIcon(Object data) {
        // The untyped entry points cast to PathNodeItem, so any other type throws
        // ClassCastException.
        return getIcon((PathNodeItem) data);
    }

    @Override
    public String getText(Object data) {
        return getText((PathNodeItem) data);
    }

    public int compare(Object leftData, Object rightData, boolean ascending) {
        return compareItems((PathNodeItem) leftData, (PathNodeItem) rightData, ascending);
    }
}
