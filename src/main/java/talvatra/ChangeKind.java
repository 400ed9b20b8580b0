package talvatra;

/**
 * The kind of change to a path: MODIFY and DELETE for the left path of a merge, the others for
 * the changed paths of a revision. The constructor is private, so identity comparison works.
 */
public class ChangeKind {
  public static final ChangeKind MODIFY = new ChangeKind("modify");
  public static final ChangeKind DELETE = new ChangeKind("delete");
  public static final ChangeKind ADDED = new ChangeKind("added");
  public static final ChangeKind MODIFIED = new ChangeKind("modified");
  public static final ChangeKind REMOVED = new ChangeKind("removed");
  public static final ChangeKind REPLACED = new ChangeKind("replaced");
  public static final ChangeKind COPIED = new ChangeKind("copied");

  private final String label;

  private ChangeKind(String label) {
    this.label = label;
  }

  public String toString() {
    return label;
  }
}
