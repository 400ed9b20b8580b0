/*
 * Table column whose text for each revision row is that row's revision URL, formatted by the given
 * ColorScheme; a row without a URL gets null text.
 */
package talvatra;

public final class PathTextColumn extends BaseTextColumn {
  private final ColorScheme pathResolver;

  public PathTextColumn(ColorScheme pathResolver) {
    super(LogLabels.getPathLabel());
    if (pathResolver == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    this.pathResolver = pathResolver;
  }

  public String getPath(RevisionItem entry) {
    if (entry == null) {
      throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
    }
    RepositoryUrl url = entry.getRevision();
    return url != null ? pathResolver.formatPath(url) : null;
  }

  /**
   * Items are cast to RevisionItem, so this column only works with revision rows.
   */
  @Override
  public String getText(Object item) {
    return getPath((RevisionItem) item);
  }
}
