package talvatra;

import javax.swing.Icon;

/**
 * The text and icon of the nodes of the merge dialog's tree.
 */
final class TreeSourceImpl implements TreeSource {
    private final DefaultIcons icons;
    private final DefaultLabels labels;

    TreeSourceImpl(DefaultIcons icons, DefaultLabels labels) {
        this.icons = icons;
        this.labels = labels;
    }

    public String getText(Object node) {
        return labels.labelOf(node);
    }

    public Icon getIcon(Object node, boolean expanded) {
        return icons.iconOf(node, expanded);
    }
}
