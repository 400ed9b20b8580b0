package talvatra;

import org.jetbrains.annotations.NotNull;

/**
 * A command on a selection: available while its view can run commands (subclasses add their own
 * conditions after this base check) and refreshed by the selection.
 */
public abstract class ActionFilter<T extends NodeSelection> extends FilterBase {
  protected ActionFilter(@NotNull NodeSelection selection) {
    super(selection);
  }

  /**
   * The base check: the selection's view is not busy.
   */
  protected boolean accepts(@NotNull T selection) {
    return !(selection instanceof SelectionContext) || ((SelectionContext) selection).isAvailable();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean accepts(Object object) {
    return accepts((T) object);
  }

  /**
   * Runs the command on the selection; by default as perform does.
   */
  protected void performAction(@NotNull T selection) {
    perform(selection);
  }
}
