/*
 * Wraps one Change as a table row, exposing its path, icon, change type, directory flag and a
 * mutable selection flag; getData returns the Change itself. The file extension is worked out
 * once, in the constructor, from the entry's name, and is not recomputed afterwards.
 */
package talvatra;

import javax.swing.Icon;

public final class ChangeItem implements TableRow {
  private final Icon icon;
  private final ChangeType changeType;
  private final Change change;
  private final String extension;
  private final boolean directory;
  private boolean selected;

  public ChangeItem(Change change, Icon icon, ChangeType changeType, boolean directory, boolean selected) {
    this.change = change;
    this.icon = icon;
    this.changeType = changeType;
    this.directory = directory;
    // Needs change to be assigned already, because computeExtension reads it.
    this.extension = computeExtension();
    this.selected = selected;
  }

  public ModelPath getTarget() {
    return this.change.getEntry().getPath().getModelPath();
  }

  @Override
  public String toString() {
    return getPath();
  }

  public String getPath() {
    return this.change.getEntry().getPath().getDisplayPath();
  }

  public Icon getIcon() {
    return this.icon;
  }

  public ChangeType getChangeType() {
    return this.changeType;
  }

  public boolean isSelected() {
    return this.selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public Change getChange() {
    return this.change;
  }

  public Object getData() {
    return this.change;
  }

  public String getExtension() {
    return this.extension;
  }

  public boolean isDirectory() {
    return this.directory;
  }

  /**
   * Returns null for the root entry, for names without the character with code 46, and when that
   * character is first or last in the name. For example, a 5-character name with it at index 1
   * yields the 3 characters after it.
   */
  private String computeExtension() {
    PathNode node = this.change.getEntry();
    if (node.isRoot()) {
      return null;
    }
    String name = node.getName();
    int lastIndexOf = name.lastIndexOf(46);
    return (lastIndexOf > 0 && lastIndexOf < name.length() - 1) ? name.substring(lastIndexOf + 1) : null;
  }
}
