package talvatra;

/**
 * Only the two constants exist because the constructor is private, so identity comparison works.
 */
public class ChangeKind {
  public static final ChangeKind MODIFY = new ChangeKind("modify");
  public static final ChangeKind DELETE = new ChangeKind("delete");

  private final String label;

  private ChangeKind(String label) {
    this.label = label;
  }

  public String toString() {
    return label;
  }
}
