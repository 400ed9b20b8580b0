/*
 * Recursive-view toggle that is available only when the base toggle's check on the model holder
 * passes and the holder is not already filtered. Both availability checks cast their argument to
 * ModelHolder.
 */
package talvatra;

import org.jetbrains.annotations.NotNull;

class ChangeFilter extends ViewToggle {
  final CompareToolbarHandler handler;

  @SuppressWarnings({"ThisEscapedInObjectConstruction"})
  ChangeFilter(CompareToolbarHandler handler, ModelHolder modelHolder, ViewModel viewModel) {
    super(modelHolder, viewModel);
    this.handler = handler;
  }

  protected boolean isApplicable(@NotNull ModelHolder modelHolder) {
    return super.canPerformOn(modelHolder) && !modelHolder.isFiltered();
  }

  @Override
  protected boolean canPerformOn(ModelObject object) {
    return isApplicable((ModelHolder) object);
  }

  @Override
  protected boolean canPerform(Object o) {
    return isApplicable((ModelHolder) o);
  }
}
