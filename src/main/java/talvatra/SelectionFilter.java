/*
 * Filters panels for a selection: a panel is selectable only when it is neither busy nor disabled.
 * All four constructor arguments are required; they are handed to `SelectionFilterBase` first and
 * null-checked afterwards.
 */
package talvatra;

public final class SelectionFilter extends SelectionFilterBase {
  public SelectionFilter(PanelBase panel, FilterOptions options, ResultHandler2 resultHandler2, ParentWindow parent) {
    super(panel, options, resultHandler2, parent);

    if (panel == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    if (options == null) {
      throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
    }
    if (resultHandler2 == null) {
      throw new IllegalArgumentException("Argument 2 for @NotNull parameter must not be null");
    }
    if (parent == null) {
      throw new IllegalArgumentException("Argument 3 for @NotNull parameter must not be null");
    }
  }

  protected boolean isSelectable(PanelBase panel) {
    if (panel == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    return !panel.isBusy() && !panel.isDisabled();
  }

  @Override
  protected boolean isSelectable(Object object) {
    // Bridges the untyped hook of the base class; an object that is not a `PanelBase` throws
    // `ClassCastException`.
    return isSelectable((PanelBase)object);
  }
}
