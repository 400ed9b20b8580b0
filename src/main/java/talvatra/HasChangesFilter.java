/*
 * Base for table actions that are allowed only while the selection is not empty; the untyped
 * availability check casts its argument to the selection and applies the same test.
 */
package talvatra;

/**
 * Action that is only available while the selection has changes.
 */
abstract class HasChangesFilter extends TableAction<Selection3> {

  protected HasChangesFilter(Selection3 provider) {
    super(provider);

    if (provider == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
  }

  @Override
  protected boolean isAllowed(Selection3 selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    return selection.isNotEmpty();
  }

  protected boolean isAvailableFor(Object object) {
    return isAllowed((Selection3) object);
  }
}
