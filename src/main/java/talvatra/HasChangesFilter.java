package talvatra;

/**
 * Action that is only available while the selection has changes.
 */
abstract class HasChangesFilter extends TableAction {

  protected HasChangesFilter(Selection3 provider) {
    super(provider);

    if (provider == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
  }

  @Override
  protected boolean isAvailable(Selection3 selection) {
    if (selection == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }

    // Availability depends only on the selection having changes. The base class check is not
    // consulted.
    return selection.hasChanges();
  }

  @Override
  protected boolean isAvailableFor(Object object) {
    return isAvailable((Selection3) object);
  }
}
