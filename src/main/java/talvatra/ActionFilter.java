package talvatra;

import org.jetbrains.annotations.NotNull;

public abstract class ActionFilter extends FilterBase {
  protected ActionFilter(@NotNull NodeSelection selection) {
    super(selection);
  }

  /**
   * Accepts only selections that are neither single nor empty.
   */
  protected boolean accepts(@NotNull NodeSelection selection) {
    if (selection.isSingle()) {
      return false;
    } else {
      return !selection.isEmpty();
    }
  }

  @Override
  protected boolean accepts(Object object) {
    // Casts to NodeSelection, so any other object throws ClassCastException.
    return accepts((NodeSelection)object);
  }
}
