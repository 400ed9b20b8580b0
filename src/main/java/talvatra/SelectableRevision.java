/*
 * A path with a mutable selected flag, which starts true so every new revision begins checked.
 */
package talvatra;

final class SelectableRevision {
  private final EntryPath path;
  private boolean selected;

  public SelectableRevision(EntryPath path) {
    this.path = path;
    selected = true;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean flag) {
    selected = flag;
  }

  public EntryPath getPath() {
    return path;
  }
}
