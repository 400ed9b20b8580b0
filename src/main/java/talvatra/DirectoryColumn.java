/*
 * Supplies the text of a table column as the directory of the parent of each change entry's node.
 */
package talvatra;

/**
 * Provides text for column "Directory".
 */
final class DirectoryColumn extends BaseTextColumn {

  public DirectoryColumn() {
    super("Directory");
  }

  public String getDirectory(ChangeEntry entry) {
    if (entry == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // The text comes from the parent node, not from the entry's own node.
    return ((RepositoryPath) Assert.notNull(entry.getNode().getParent())).getDirectory();
  }

  @Override
  public String getText(Object object) {
    return getDirectory((ChangeEntry) object);
  }
}
