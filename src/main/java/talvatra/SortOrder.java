/*
 * Pairs a display label with an arrow icon, which is null for no sort. SortOrderIcon defines the
 * shared instances.
 */
package talvatra;

public final class SortOrder {

  private final String label;
  private final ArrowIcon icon;

  SortOrder(String label, ArrowIcon icon) {
    this.label = label;
    this.icon = icon;
  }

  @Override
  public String toString() {
    return label;
  }

  final ArrowIcon getIcon() {
    return icon;
  }
  
}
