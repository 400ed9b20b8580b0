package talvatra;

/**
 * A tag of the branch/tag tree: its pegged location and name.
 */
final class TagItem extends TreeItemBase {
    TagItem(PegLocation revisionRef, String name) {
        super(revisionRef, name);
    }
}
